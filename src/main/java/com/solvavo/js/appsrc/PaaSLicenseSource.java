/*
 * Returns a JavaScript program as one Java string, together with a fixed source name. When the
 * script runs, it defines non-writable functions on kony.license and kony.metric, wraps the host's
 * setApplicationCallbacks, setApplicationInitializationEvents, invokeServiceAsync and
 * invokeServiceSync, and then seals and freezes kony.license. The wrappers count app sessions and
 * add a JSON konyreportingparams field of device and app details to outgoing service calls.
 * Between calls, the last access time, session id, pending launch dates and offline session count
 * persist through kony.ds. Once "true" is saved under LicenseDisableFlag, every wrapper passes its
 * calls through unchanged.
 */
package com.solvavo.js.appsrc;

/**
 * Holds no fields; the script keeps its state in kony.ds keys between calls. A session is posted
 * by captureKonyLicenseUsage, which runs with true on postappinit and with false on each
 * foreground. It posts only while tracking is enabled, and then only when no konyLastAccessTime is
 * stored, when the stored background time is at least 1,800,000 ms (30 minutes) old, or when the
 * launch flag is true. For example, a foreground 1,800,000 ms or more after the stored stamp is
 * not below the limit, so the stamp is removed and a request goes out. Request times are UTC
 * strings padded as "YYYY-MM-DD HH:MM:SS"; month 3 becomes "003".slice(-2) = "03".
 */
public class PaaSLicenseSource extends KonyJavaScriptSource {

	/**
	 * Returns the same constant label on every call, unlike getSource, which builds a new array
	 * each time.
	 */
	public String getSourceName() {
		return "PaaSLicenseSource";
	}

	/**
	 * Returns a new one-element array whose only entry is the whole script. The order of steps
	 * inside the script matters. kony.license and kony.metric must exist before
	 * startLicenseService defines members on them. Inside it, apiOverride first registers the
	 * tracking callbacks through the original setApplicationCallbacks and only afterwards installs
	 * the wrappers, so those default callbacks are not wrapped again. Sealing and freezing come
	 * last, because defining a non-configurable property a second time throws. The final line of
	 * the script runs startLicenseService when the script is evaluated.
	 */
	public String[] getSource() {
		// appendLicenseTrackingKeys shapes konyreportingparams by request type. "session" saves a
		// fresh id under konyUUID, appends [id, UTC time] to konyOfflineAccessData and sends that
		// list as launchDates. "metric" sends the given records. Any other type, including every
		// sync call, sends the stored id as rsid. The async wrapper skips inputs whose
		// httpconfig.method is "get" and forwards only url, input, callback and config.
		// generateUUID returns milliseconds plus three four-digit hex groups; a random value of
		// 0.5 gives (1.5*0x10000)|0 = 0x18000, hex "18000", kept as "8000". appConfig must hold an
		// object before a session or metric request, because its url is read directly and nine
		// characters are trimmed from its end.
		return new String[] {"/*\n" + 
				"*\n" + 
				"*	File      : license.js  6.0 Dev\n" + 
				"*	Version   : 6.0.Dev_v201410111835\n" + 
				"*   TimeStamp : 10-11-2014 18:35:00\n" + 
				"*	\n" + 
				"*/\n" + 
				"\n" + 
				"kony.license = {};\n" + 
				"kony.metric = {};\n" + 
				"var appConfig = undefined;\n" + 
				"kony.license.disableMetricReporting = function(){\n" + 
				"	kony.ds.save([\"true\"], \"LicenseDisableFlag\");\n" + 
				"}\n" + 
				"\n" + 
				"/*\n" + 
				"*	Name      : kony.license.startLicenseService\n" + 
				"*	Author    : None\n" + 
				"*	Purpose   : Single global function which contains definitions of all required functions for session tracking.\n" + 
				"*/\n" + 
				"Object.defineProperty(kony.license, \"startLicenseService\", {enumerable: false, configurable: false, writable: false, value: function() { \"use strict\";\n" + 
				"\n" + 
				"/*\n" + 
				"*	Name      : kony.setUserID\n" + 
				"*	Author    : None\n" + 
				"*	Purpose   : Stores the userID in device local, once set.\n" + 
				"*/\n" + 
				"\n" + 
				"kony.setUserID = function(userId){ \"use strict\";\n" + 
				"	var user = new Array;\n" + 
				"	user.push(userId);\n" + 
				"	kony.ds.save(user, \"konyUserID\");\n" + 
				"}\n" + 
				"\n" + 
				"Object.defineProperty(kony.metric, \"reportCallback\", {enumerable: false, configurable: false, writable: false, value: function(status, result) { \"use strict\";\n" + 
				"	kony.print(\"Status : \" + status);\n" + 
				"	kony.print(\"Result : \" + result);\n" + 
				"	if (status === 400){\n" + 
				"		if(result.opstatus === 0) {\n" + 
				"			//If reports are successfully logged at server. Removing offline report data.\n" + 
				"			kony.ds.remove(\"konyCustomReportData\");\n" + 
				"		}\n" + 
				"	}\n" + 
				"}});\n" + 
				"\n" + 
				"Object.defineProperty(kony.metric, \"report\", {enumerable: false, configurable: false, writable: false, value: function(formId, metrics) { \"use strict\";\n" + 
				"	if(formId === undefined || metrics === undefined){\n" + 
				"		kony.print(\"Invalid parameters to kony.metric.report\");\n" + 
				"		return;\n" + 
				"	}\n" + 
				"	if(typeof metrics !== \"object\"){\n" + 
				"		kony.print(\"Invalid parameters to kony.metric.report\");\n" + 
				"		return;\n" + 
				"	}\n" + 
				"	if(typeof formId !== \"string\"){\n" + 
				"		if(typeof formId === \"object\")\n" + 
				"		{\n" + 
				"			if(formId.id === undefined || formId.id === null || typeof formId.id !== \"string\"){\n" + 
				"			kony.print(\"Invalid parameters to kony.metric.report\");\n" + 
				"			return;\n" + 
				"			}\n" + 
				"			formId = formId.id.toString();\n" + 
				"		}\n" + 
				"		else{\n" + 
				"			kony.print(\"Invalid parameters to kony.metric.report\");\n" + 
				"			return;\n" + 
				"		}\n" + 
				"	}\n" + 
				"	var input = {};\n" + 
				"	var reportData = kony.ds.read(\"konyCustomReportData\");\n" + 
				"	if (reportData === undefined || reportData === null) {\n" + 
				"		reportData = new Array();\n" + 
				"	}\n" + 
				"	var currentData = {};\n" + 
				"	var uuid = kony.ds.read(\"konyUUID\");\n" + 
				"	if (uuid !== undefined && uuid !== null && uuid.length > 0) {\n" + 
				"		currentData.rsid = uuid[0];\n" + 
				"	} else {\n" + 
				"		currentData.rsid = new Date().getTime().toString();\n" + 
				"	}\n" + 
				"	currentData.fid = formId;\n" + 
				"	currentData.metrics = metrics;\n" + 
				"	currentData.ts = kony.license.getCurrentDateTime();\n" + 
				"	reportData.push(currentData);\n" + 
				"	//kony.ds.save(reportData, \"konyCustomReportData\");\n" + 
				"	var reportURL = \"\";\n" + 
				"	if (appConfig.url !== undefined && appConfig.url !== null) {\n" + 
				"		reportURL = appConfig.url.slice(0, -9)+\"CMS\";\n" + 
				"	}\n" + 
				"	input.httpconfig={timeout:60};\n" + 
				"	kony.net.invokeServiceAsync(reportURL, input, \n" + 
				"					function(status, result) {\n" + 
				"							kony.print(\"Status : \" + status);\n" + 
				"							kony.print(\"Result : \" + result);\n" + 
				"							if (status === 400){\n" + 
				"								if(result.opstatus === 0) {\n" + 
				"									//If reports are successfully logged at server. Removing offline report data.\n" + 
				"									//kony.ds.remove(\"konyCustomReportData\");\n" + 
				"									kony.print(\"metrics data successfully sent\");\n" + 
				"								}\n" + 
				"								else{\n" + 
				"									var storeData = kony.ds.read(\"konyCustomReportData\");\n" + 
				"									if (!storeData) {\n" + 
				"										storeData = new Array();\n" + 
				"									}\n" + 
				"									storeData.push(reportData);\n" + 
				"									kony.ds.save(storeData, \"konyCustomReportData\");\n" + 
				"								}\n" + 
				"						}\n" + 
				"					}, null, \"metric\", reportData);\n" + 
				"}});\n" + 
				"\n" + 
				"Object.defineProperty(kony.license, \"generateUUID\", {enumerable: false, configurable: false, writable: false, value: function() {\n" + 
				"	var S4 = function() {\n" + 
				"		return (((1+Math.random())*0x10000)|0).toString(16).substring(1);\n" + 
				"	};\n" + 
				"	return (new Date().getTime() + '-' + S4()+'-'+S4()+'-'+S4());\n" + 
				"} });\n" + 
				"/*\n" + 
				"*	Name      : kony.license.isCloud\n" + 
				"*	Author    : None\n" + 
				"*	Purpose   : Returns true if it is cloud enviroment, else returns false.\n" + 
				"*/\n" + 
				"Object.defineProperty(kony.license, \"isCloud\", {enumerable: false, configurable: false, writable: false, value: function() {\n" + 
				"//starting 6.0 the licensing approach is also applicable for On-Prem customers.Hence the license usage posting //will be enabled for on-prem customers as well. So removing the check for the Kony Cloud URLs.\n" + 
				"/*	if(appConfig !== undefined && appConfig !== null && appConfig.url !== undefined && appConfig.url !== null){\n" + 
				"		if(appConfig.url.indexOf(\"konycloud.com\") !== -1){\n" + 
				"			return true;\n" + 
				"		}\n" + 
				"	}*/\n" + 
				"	var LicenseCheck = kony.ds.read(\"LicenseDisableFlag\");\n" + 
				"	if(LicenseCheck && LicenseCheck[0] === \"true\"){\n" + 
				"		return false;\n" + 
				"	}\n" + 
				"	kony.print(\"LICENSING CHECK ENABLED\");\n" + 
				"	return true;\n" + 
				"} });\n" + 
				"\n" + 
				"/*\n" + 
				"*	Name      : kony.license.getCurrentDateTime\n" + 
				"*	Author    : None\n" + 
				"*	Purpose   : Returns current date and time details in required string format for service input.\n" + 
				"*/\n" + 
				"Object.defineProperty(kony.license, \"getCurrentDateTime\", {enumerable: false, configurable: false, writable: false, value: function() {\n" + 
				"	var nowDate, month, formatDate;\n" + 
				"	nowDate = new Date();\n" + 
				"	month = new Date().getUTCMonth() + 1;\n" + 
				"	formatDate = ((\"00\" + nowDate.getUTCFullYear()).slice(-4)) + \"-\" + ((\"00\" + month).slice(-2)) + \"-\" + ((\"00\" + nowDate.getUTCDate()).slice(-2)) + \" \" + ((\"00\" + nowDate.getUTCHours()).slice(-2)) + \":\" + ((\"00\" + nowDate.getUTCMinutes()).slice(-2)) + \":\" + ((\"00\" + nowDate.getUTCSeconds()).slice(-2));\n" + 
				"	return formatDate;\n" + 
				"} });\n" + 
				"\n" + 
				"/*\n" + 
				"*	Name      : kony.license.appendLicenseTrackingKeys\n" + 
				"*	Author    : None\n" + 
				"*	Purpose   : Returns input object after appending the required tracking keys for provided input object.\n" + 
				"*/\n" + 
				"Object.defineProperty(kony.license, \"appendLicenseTrackingKeys\", {enumerable: false, configurable: false, writable: false, value: function(requestType, reportData) { \n" + 
				"	var inputParams = {};\n" + 
				"	if(kony.license.isCloud() === true){\n" + 
				"		inputParams.plat = kony.os.deviceInfo().name;\n" + 
				"		inputParams.aid = appConfig.appId;\n" + 
				"		inputParams.aver = appConfig.appVersion;\n" + 
				"		inputParams.aname = appConfig.appName;\n" + 
				"		inputParams.did = kony.os.deviceInfo().deviceid;\n" + 
				"		inputParams.os = kony.os.deviceInfo().version;\n" + 
				"		inputParams.stype = \"b2c\";\n" + 
				"		inputParams.dm = kony.os.deviceInfo().model;\n" + 
				"		inputParams.ua = kony.os.userAgent();\n" + 
				"		inputParams.chnl = \"tablet\";\n" + 
				"		if(inputParams.plat.toLowerCase().indexOf(\"iphone\") !== -1) {\n" + 
				"			inputParams.did = kony.os.deviceInfo().customdeviceid;\n" + 
				"			inputParams.plat = \"ios\";\n" + 
				"			inputParams.chnl = \"mobile\";\n" + 
				"		} else if(inputParams.plat.toLowerCase().indexOf(\"ipad\") !== -1) {\n" + 
				"			inputParams.did = kony.os.deviceInfo().customdeviceid;\n" + 
				"			inputParams.plat = \"ios\";\n" + 
				"			inputParams.chnl = \"tablet\";\n" + 
				"		} else if(inputParams.plat.toLowerCase().indexOf(\"android\") !== -1) {\n" + 
				"			inputParams.plat = \"android\";\n" + 
				"			inputParams.chnl = \"tablet\";\n" + 
				"		} else if(inputParams.plat.toLowerCase().indexOf(\"windows\") !== -1)	{\n" + 
				"			inputParams.plat = \"windows\";\n" + 
				"			if(kony.os.deviceInfo().name.toLowerCase().indexOf(\"phone\") === -1){\n" + 
				"				inputParams.chnl = \"tablet\";\n" + 
				"			} else{\n" + 
				"				inputParams.chnl = \"mobile\";\n" + 
				"			}\n" + 
				"		} else if(inputParams.plat.toLowerCase().indexOf(\"blackberry\") !== -1) {\n" + 
				"			inputParams.plat = \"blackberry\";\n" + 
				"			inputParams.chnl = \"mobile\";\n" + 
				"		}\n" + 
				"		if (kony.application.getApplicationMode() === constants.APPLICATION_MODE_NATIVE) {\n" + 
				"			inputParams.atype = \"native\";\n" + 
				"		} else if (kony.application.getApplicationMode() === constants.APPLICATION_MODE_HYBRID) { \n" + 
				"			inputParams.atype = \"hybrid\";\n" + 
				"		} else if (kony.application.getApplicationMode() === constants.APPLICATION_MODE_WRAPPER) { \n" + 
				"			inputParams.atype = \"mixedmode\";\n" + 
				"		} else { \n" + 
				"			inputParams.atype = \"\";\n" + 
				"		}\n" + 
				"		var userId = kony.ds.read(\"konyUserID\");\n" + 
				"		if (userId !== undefined && userId !== null && userId.length > 0) {\n" + 
				"			inputParams.kuid = userId[0];\n" + 
				"		} else {\n" + 
				"			inputParams.kuid = \"\";\n" + 
				"		}\n" + 
				"		if(requestType === \"session\"){\n" + 
				"			//Getting the offline access time details and passing as input to service\n" + 
				"			var uuid = new Array();\n" + 
				"			uuid.push(kony.license.generateUUID().toString());\n" + 
				"			kony.ds.save(uuid,\"konyUUID\");\n" + 
				"			var offlineData = kony.ds.read(\"konyOfflineAccessData\");\n" + 
				"			if (offlineData === undefined || offlineData === null) {\n" + 
				"				offlineData = new Array();\n" + 
				"			}\n" + 
				"			var currentSession = new Array();\n" + 
				"			currentSession.push(uuid[0]);\n" + 
				"			currentSession.push(kony.license.getCurrentDateTime());\n" + 
				"			offlineData.push(currentSession);\n" + 
				"			kony.ds.save(offlineData, \"konyOfflineAccessData\");\n" + 
				"			if (offlineData === undefined || offlineData === null) {\n" + 
				"				inputParams.launchDates = currentSession;\n" + 
				"			} else {\n" + 
				"				inputParams.launchDates = offlineData;\n" + 
				"			}\n" + 
				"			var metrics = new Array();\n" + 
				"			inputParams.metrics = metrics;\n" + 
				"			inputParams.svcid = \"RegisterKonySession\";\n" + 
				"			kony.print(\"---------->LaunchDates : \"+inputParams.launchDates);\n" + 
				"		} else if(requestType === \"metric\"){\n" + 
				"			//var reportData = kony.ds.read(\"konyCustomReportData\");\n" + 
				"			if (reportData === undefined || reportData === null) {\n" + 
				"				reportData = new Array();\n" + 
				"			}\n" + 
				"			inputParams.reportData = reportData;\n" + 
				"			inputParams.svcid = \"CaptureKonyCustomMetrics\";\n" + 
				"		} else {\n" + 
				"			var uuid = kony.ds.read(\"konyUUID\");\n" + 
				"			if (uuid !== undefined && uuid !== null && uuid.length > 0) {\n" + 
				"				inputParams.rsid = uuid[0];\n" + 
				"			} else {\n" + 
				"				inputParams.rsid = kony.license.generateUUID().toString();\n" + 
				"			}\n" + 
				"			var metrics = new Array();\n" + 
				"			inputParams.metrics = metrics;\n" + 
				"		}\n" + 
				"	}\n" + 
				"	return inputParams; \n" + 
				"} });\n" + 
				"\n" + 
				"/*\n" + 
				"*	Name      : kony.license.licenseUsageServiceCallback\n" + 
				"*	Author    : None\n" + 
				"*	Purpose   : Service Callback function for session tracking. Displays alert if service responds with 'expired' status.\n" + 
				"*				Stores the session details offline if service fails to respond.\n" + 
				"*/\n" + 
				"Object.defineProperty(kony.license, \"licenseUsageServiceCallback\", {enumerable: false, configurable: false, writable: false, value: function(status, result) { \n" + 
				"	kony.print(\"Status : \" + status);\n" + 
				"	kony.print(\"Result : \" + result);\n" + 
				"	if (status === 400){\n" + 
				"		if(result.opstatus === 0) {\n" + 
				"		//If launchDetails are successfully logged at server. Removing offline access details.\n" + 
				"			kony.ds.remove(\"konyOfflineAccessData\");\n" + 
				"			kony.ds.remove(\"konyOfflineSessionsCount\");\n" + 
				"		} else {\n" + 
				"			//Storing offline access time details in case of network/service issues.\n" + 
				"			var count, offlineCount;\n" + 
				"			//Storing the offline sessions count.\n" + 
				"			offlineCount = kony.ds.read(\"konyOfflineSessionsCount\");\n" + 
				"			if (offlineCount === undefined || offlineCount === null || offlineCount.length < 1) {\n" + 
				"				offlineCount = new Array();\n" + 
				"				offlineCount.push(1);\n" + 
				"			} else if( !(offlineCount[0] >= 500) ){\n" + 
				"			//Stop updating the count if greater than 500\n" + 
				"				count = offlineCount[0] + 1;\n" + 
				"				offlineCount[0] = count;\n" + 
				"			}\n" + 
				"			kony.ds.save(offlineCount, \"konyOfflineSessionsCount\");\n" + 
				"		}\n" + 
				"	}\n" + 
				"} });\n" + 
				"\n" + 
				"/*\n" + 
				"*	Name      : kony.license.captureKonyLicenseUsage\n" + 
				"*	Author    : None\n" + 
				"*	Purpose   : Makes service call for session tracking if the app is built with cloud environment and last access is made 30 minutes ago.\n" + 
				"*				Sends required tracking keys for the service.\n" + 
				"*/\n" + 
				"Object.defineProperty(kony.license, \"captureKonyLicenseUsage\", { enumerable: false, configurable: false, writable: false, value: function(newLaunch) { \n" + 
				"	//Count session only if the time difference between last access and current access is more than 1 minute (30 minutes)\n" + 
				"	var nowDate, lastDate, diff, sessionURL;\n" + 
				"	var isNewSession = true;\n" + 
				"	if(newLaunch === undefined || newLaunch === null){\n" + 
				"		newLaunch = false;\n" + 
				"	} else if(newLaunch !== true){\n" + 
				"		newLaunch = false;\n" + 
				"	}\n" + 
				"	if(kony.license.isCloud() === false){\n" + 
				"		kony.print(\"Not Cloud\");\n" + 
				"		isNewSession = false;\n" + 
				"	}\n" + 
				"	if (kony.ds.read(\"konyLastAccessTime\") !== undefined && kony.ds.read(\"konyLastAccessTime\") !== null) {\n" + 
				"		nowDate = new Date();\n" + 
				"		lastDate = new Date(kony.ds.read(\"konyLastAccessTime\")[0]);\n" + 
				"		diff = nowDate.getTime() - lastDate.getTime();\n" + 
				"		if (diff < 1800000 && newLaunch === false) {\n" + 
				"			isNewSession = false;\n" + 
				"		}\n" + 
				"		else {\n" + 
				"			kony.ds.remove(\"konyLastAccessTime\");\n" + 
				"		}\n" + 
				"	}\n" + 
				"	if(isNewSession === true){\n" + 
				"		sessionURL = \"\";\n" + 
				"		if (appConfig.url !== undefined && appConfig.url !== null) {\n" + 
				"			sessionURL = appConfig.url.slice(0, -9)+\"IST\";\n" + 
				"		}\n" + 
				"		var input = {}; \n" + 
				"		input.httpconfig={timeout:60};\n" + 
				"		kony.net.invokeServiceAsync(sessionURL, input, kony.license.licenseUsageServiceCallback, null, \"session\");\n" + 
				"	}\n" + 
				"} });\n" + 
				"\n" + 
				"/*\n" + 
				"*	Name      : kony.license.backgroundTimeCapture\n" + 
				"*	Author    : None\n" + 
				"*	Purpose   : Stores the time stamp when app is sent to background.\n" + 
				"*/\n" + 
				"Object.defineProperty(kony.license, \"backgroundTimeCapture\", {enumerable: false, configurable: false, writable: false, value: function() {\n" + 
				"	if(kony.license.isCloud() === true){\n" + 
				"		var accessDetails = new Array();\n" + 
				"		accessDetails.push(new Date().toString());\n" + 
				"		kony.ds.save(accessDetails, \"konyLastAccessTime\");\n" + 
				"	}\n" + 
				"} });\n" + 
				"\n" + 
				"/*\n" + 
				"*	Name      : kony.license.clearLastAccess\n" + 
				"*	Author    : None\n" + 
				"*	Purpose   : Clears last access details on the termination of app.\n" + 
				"*/\n" + 
				"Object.defineProperty(kony.license, \"clearLastAccess\", {enumerable: false, configurable: false, writable: false, value: function() {\n" + 
				"	if(kony.license.isCloud() === true){\n" + 
				"		kony.ds.remove(\"konyLastAccessTime\");\n" + 
				"	}\n" + 
				"} });\n" + 
				"	\n" + 
				"/*\n" + 
				"*	Name      : kony.license.setAppCallbacksOverride\n" + 
				"*	Author    : None\n" + 
				"*	Purpose   : Overrides the API setApplicationCallbacks. Prepends onforeground, onbackground and onappterminate events with required \n" + 
				"*				session tracking methods.\n" + 
				"*/\n" + 
				"Object.defineProperty(kony.license, \"setAppCallbacksOverride\", {enumerable: false, configurable: false, writable: false, value: function() { \n" + 
				"	var oldImplementation = kony.application.setApplicationCallbacks;\n" + 
				"	function newImplementation(eventsDefinition)\n" + 
				"	{\n" + 
				"		if(kony.license.isCloud() === true){\n" + 
				"			if(eventsDefinition !== undefined && eventsDefinition !== null){\n" + 
				"				if(eventsDefinition.onforeground !== undefined && eventsDefinition.onforeground !== null){\n" + 
				"					var userForeFunction = eventsDefinition.onforeground;\n" + 
				"					var newForeFunction = function(){\n" + 
				"						kony.license.captureKonyLicenseUsage(false);\n" + 
				"						userForeFunction();\n" + 
				"					};\n" + 
				"					eventsDefinition.onforeground = newForeFunction;\n" + 
				"				}\n" + 
				"				if(eventsDefinition.onbackground !== undefined && eventsDefinition.onbackground !== null){\n" + 
				"					var userBackFunction = eventsDefinition.onbackground;\n" + 
				"					var newBackFunction = function(){\n" + 
				"						kony.license.backgroundTimeCapture();\n" + 
				"						userBackFunction();\n" + 
				"					};\n" + 
				"					eventsDefinition.onbackground = newBackFunction;\n" + 
				"				}\n" + 
				"				if(eventsDefinition.onappterminate !== undefined && eventsDefinition.onappterminate !== null){\n" + 
				"					var userTerminateFunction = eventsDefinition.onappterminate;\n" + 
				"					var newTerminateFunction = function(){\n" + 
				"						kony.license.clearLastAccess();\n" + 
				"						userTerminateFunction();\n" + 
				"					};\n" + 
				"					eventsDefinition.onappterminate = newTerminateFunction;\n" + 
				"				}\n" + 
				"			}\n" + 
				"		}\n" + 
				"		return oldImplementation(eventsDefinition);\n" + 
				"	}\n" + 
				"	kony.application.setApplicationCallbacks = newImplementation;\n" + 
				"} });\n" + 
				"\n" + 
				"/*\n" + 
				"*	Name      : kony.license.invokeServiceAsyncOverride\n" + 
				"*	Author    : None\n" + 
				"*	Purpose   : Overrides the API invokeServiceAsync. Appends tracking keys to the input param.\n" + 
				"*/\n" + 
				"Object.defineProperty(kony.license, \"invokeServiceAsyncOverride\", {enumerable: false, configurable: false, writable: false, value: function() { \n" + 
				"	var oldImplementation = kony.net.invokeServiceAsync;\n" + 
				"	function newImplementation(url, input, callback, config, requestType, reportData)\n" + 
				"	{\n" + 
				"		if(kony.license.isCloud() === true){\n" + 
				"			if(input === undefined || input === null)\n" + 
				"			{\n" + 
				"				input = {};\n" + 
				"			}\n" + 
				"			if(input !== undefined && input !== null && !isGetRequest(input)){\n" + 
				"				if(requestType !== undefined && requestType !== null)\n" + 
				"				{\n" + 
				"					input.konyreportingparams = JSON.stringify(kony.license.appendLicenseTrackingKeys(requestType,reportData));\n" + 
				"				} else {\n" + 
				"					input.konyreportingparams = JSON.stringify(kony.license.appendLicenseTrackingKeys(null));\n" + 
				"				}\n" + 
				"			}\n" + 
				"		}\n" + 
				"		return oldImplementation(url, input, callback, config);\n" + 
				"	}\n" + 
				"	function isGetRequest(inputParams)\n" + 
				"	{\n" + 
				"		if(inputParams && inputParams.httpconfig && inputParams.httpconfig.method && inputParams.httpconfig.method === \"get\")\n" + 
				"		{\n" + 
				"			return true;\n" + 
				"		}\n" + 
				"		return false;\n" + 
				"	}\n" + 
				"	kony.net.invokeServiceAsync = newImplementation;\n" + 
				"} });\n" + 
				"\n" + 
				"/*\n" + 
				"*	Name      : kony.license.invokeServiceSyncOverride\n" + 
				"*	Author    : None\n" + 
				"*	Purpose   : Overrides the API invokeServiceSync. Appends tracking keys to the input param.\n" + 
				"*/\n" + 
				" Object.defineProperty(kony.license, \"invokeServiceSyncOverride\", {enumerable: false, configurable: false, writable: false, value: function() { \n" + 
				"	var oldImplementation = kony.net.invokeServiceSync;\n" + 
				"	function newImplementation(url, input, isblocking)\n" + 
				"	{\n" + 
				"		if(kony.license.isCloud() === true){\n" + 
				"			if(input === undefined || input === null)\n" + 
				"			{\n" + 
				"				input = {};\n" + 
				"			}\n" + 
				"			if(input !== undefined && input !== null){\n" + 
				"				input.konyreportingparams  = JSON.stringify(kony.license.appendLicenseTrackingKeys(null));\n" + 
				"			}\n" + 
				"		}\n" + 
				"		return oldImplementation(url, input, isblocking);\n" + 
				"	}\n" + 
				"	kony.net.invokeServiceSync = newImplementation;\n" + 
				" } });\n" + 
				" \n" + 
				"/*\n" + 
				"*	Name      : kony.license.setAppInitializationEventsOverride\n" + 
				"*	Author    : None\n" + 
				"*	Purpose   : Overrides the API setAppplicationInitializationEvents. Prepends postappinit event with required session tracking method.\n" + 
				"*				If postappinit is undefiend, sets postappinit with required session tracking method.\n" + 
				"*/\n" + 
				"Object.defineProperty(kony.license, \"setAppInitializationEventsOverride\", {enumerable: false, configurable: false, writable: false, value: function() { \n" + 
				"	var oldImplementation = kony.application.setApplicationInitializationEvents;\n" + 
				"	function newImplementation(eventsDefinition)\n" + 
				"	{\n" + 
				"		if(kony.license.isCloud() === true){\n" + 
				"			if(eventsDefinition !== undefined && eventsDefinition !== null){\n" + 
				"				if(eventsDefinition.postappinit !== undefined && eventsDefinition.postappinit !== null){\n" + 
				"					var userFunction = eventsDefinition.postappinit;\n" + 
				"					var newFunction = function(){\n" + 
				"						kony.license.captureKonyLicenseUsage(true);\n" + 
				"						var userForm = userFunction();\n" + 
				"						if(userForm !== undefined || userForm !== null){\n" + 
				"							return userForm;\n" + 
				"						} \n" + 
				"					};\n" + 
				"					eventsDefinition.postappinit = newFunction;\n" + 
				"				}\n" + 
				"				else{\n" + 
				"					var newFunction = function(){\n" + 
				"						kony.license.captureKonyLicenseUsage(true);\n" + 
				"					};\n" + 
				"					eventsDefinition.postappinit = newFunction;\n" + 
				"				}\n" + 
				"			}\n" + 
				"		}\n" + 
				"		return oldImplementation(eventsDefinition);\n" + 
				"	}\n" + 
				"	kony.application.setApplicationInitializationEvents = newImplementation;\n" + 
				" } });\n" + 
				"\n" + 
				"/*\n" + 
				"*	Name      : kony.license.apiOverride\n" + 
				"*	Author    : None\n" + 
				"*	Purpose   : Sets initial application callbacks. Calls the API overriding functions\n" + 
				"*/\n" + 
				"Object.defineProperty(kony.license, \"apiOverride\", {enumerable: false, configurable: false, writable: false, value: function() { \n" + 
				"	// Setting our callbacks before override.\n" + 
				"	var callbackEvents = {onforeground : kony.license.captureKonyLicenseUsage, onbackground : kony.license.backgroundTimeCapture, onappterminate : kony.license.clearLastAccess};\n" + 
				"	kony.application.setApplicationCallbacks(callbackEvents);\n" + 
				"	//Overriding APIs\n" + 
				"	kony.license.setAppCallbacksOverride();\n" + 
				"	kony.license.invokeServiceAsyncOverride();\n" + 
				"	kony.license.invokeServiceSyncOverride();\n" + 
				"	kony.license.setAppInitializationEventsOverride();\n" + 
				" } });\n" + 
				"\n" + 
				"kony.license.apiOverride();\n" + 
				"Object.seal(kony.license);\n" + 
				"Object.freeze(kony.license);\n" + 
				"\n" + 
				"} });\n" + 
				"\n" + 
				"kony.license.startLicenseService();"};
	}

}
