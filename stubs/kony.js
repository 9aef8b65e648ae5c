/*
 * A stand-in for the mobile app runtime that offers the global `kony` API, so that the script of
 * PaaSLicenseSource can run on Rhino. It is not that runtime: it has no forms, UI, network or
 * middleware, and holds only the members that the script calls. The device store is kept in
 * memory. No middleware answers here, and the usage service is a licence server, whose stand-in
 * always refuses: every service call is kept in konyStub.requests and answered as refused.
 * konyStub is the host's side: the device, the application mode, the handlers it may fire.
 */
var constants = {
	APPLICATION_MODE_NATIVE: "native",
	APPLICATION_MODE_HYBRID: "hybrid",
	APPLICATION_MODE_WRAPPER: "wrapper"
};

var konyStub = {
	device: {name: "android", deviceid: "device-1", customdeviceid: "custom-1", version: "14", model: "stand-in"},
	mode: constants.APPLICATION_MODE_NATIVE,
	handlers: {},
	requests: [],
	store: {}
};

/**
 * Keeps the call and answers it as the licence server's stand-in does: refused.
 */
function konyStubRefuse(url, input) {
	konyStub.requests.push({url: url, input: input});
	return {opstatus: 1, errmsg: "refused: no usage server here"};
}

/**
 * Keeps each handler given, where the host can fire it.
 */
function konyStubKeepHandlers(events) {
	for (var name in events) {
		konyStub.handlers[name] = events[name];
	}
}

var kony = {
	print: function(text) {
		java.lang.System.out.println(String(text));
	},
	ds: {
		save: function(value, key) {
			konyStub.store[key] = JSON.stringify(value);
		},
		read: function(key) {
			return konyStub.store.hasOwnProperty(key) ? JSON.parse(konyStub.store[key]) : null;
		},
		remove: function(key) {
			delete konyStub.store[key];
		}
	},
	os: {
		deviceInfo: function() {
			return konyStub.device;
		},
		userAgent: function() {
			return "stand-in runtime (" + konyStub.device.name + " " + konyStub.device.version + ")";
		}
	},
	application: {
		getApplicationMode: function() {
			return konyStub.mode;
		},
		setApplicationCallbacks: konyStubKeepHandlers,
		setApplicationInitializationEvents: konyStubKeepHandlers
	},
	net: {
		invokeServiceAsync: function(url, input, callback, config) {
			callback(400, konyStubRefuse(url, input));
		},
		invokeServiceSync: function(url, input, isblocking) {
			return konyStubRefuse(url, input);
		}
	}
};
