/*
 * Runs the license script in Rhino on top of the runtime in stubs/kony.js and checks what it does
 * through the handlers and requests that runtime records and through its kony.ds store. Each test
 * starts by entering a Rhino context and building one scope. It evaluates stubs/kony.js first,
 * then each piece of the script, then appConfig and the helpers launch, params and tagged. Each
 * test ends by exiting the context, so enter and exit always pair up per test. The private helpers
 * js, text and requests all evaluate in that one scope, so state left by one call is seen by the
 * next within a test.
 */
package com.solvavo.js.appsrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * What PaaSLicenseSource's script does, run in Rhino on the stand-in runtime stubs/kony.js, whose
 * usage server always refuses. Each test has a fresh scope.
 */
public class LicenseScriptTest {

	/**
	 * Entered in start and exited in stop; Rhino ties an entered context to the current thread, so
	 * each test's evaluations run on the thread that entered it.
	 */
	private Context context;
	/**
	 * Top-level scope holding the standard objects, the runtime's globals and the script's
	 * kony.license; it is rebuilt in each start, so no state carries across tests.
	 */
	private Scriptable scope;

	/**
	 * Loads the stand-in runtime, then the script as the runtime would, then sets the app's config
	 * and a few test helpers.
	 */
	@Before
	public void start() throws IOException {
		context = Context.enter();
		scope = context.initStandardObjects();
		// The runtime is evaluated before the script because the script's pieces use the kony
		// objects it defines and register their handlers with it.
		js(new String(Files.readAllBytes(Paths.get("stubs/kony.js")), StandardCharsets.UTF_8));
		KonyJavaScriptSource source = new PaaSLicenseSource();
		for (String piece : source.getSource()) {
			// Pieces are evaluated in array order under the source's name, with line numbers
			// counted from 1.
			context.evaluateString(scope, piece, source.getSourceName(), 1, null);
		}
		// launch sets the app's initialization events, then calls the postappinit handler held by
		// the runtime and returns its result; params(n) parses the reporting parameters of the
		// n-th recorded request; tagged makes one sync call and returns plat, chnl, did and atype
		// joined by spaces.
		js("appConfig = {appId: 'a1', appName: 'App', appVersion: '2.0', url: 'http://localhost/middleware/MWServlet'};"
				+ "function launch(postappinit) {"
				+ "	kony.application.setApplicationInitializationEvents(postappinit ? {postappinit: postappinit} : {});"
				+ "	return konyStub.handlers.postappinit(); }"
				+ "function params(n) { return JSON.parse(konyStub.requests[n].input.konyreportingparams); }"
				+ "function tagged() { var p = {}; kony.net.invokeServiceSync('http://localhost/svc', p, true);"
				+ "	p = JSON.parse(p.konyreportingparams); return [p.plat, p.chnl, p.did, p.atype].join(' '); }");
	}

	/**
	 * Leaves the Rhino context.
	 */
	@After
	public void stop() {
		Context.exit();
	}

	private Object js(String code) {
		return context.evaluateString(scope, code, "test", 1, null);
	}

	/**
	 * Converts with JavaScript's string rules, so booleans come back as "true" or "false", which
	 * is why the asserts compare text.
	 */
	private String text(String code) {
		return Context.toString(js(code));
	}

	/**
	 * toNumber gives a double, cast here to the recorded request count.
	 */
	private int requests() {
		return (int) Context.toNumber(js("konyStub.requests.length"));
	}

	/**
	 * Once the script has run, kony.license is frozen and the runtime holds its handlers.
	 */
	@Test
	public void startFreezesLicenseAndRegistersHandlers() {
		assertEquals("true", text("Object.isFrozen(kony.license)"));
		assertEquals("true", text("konyStub.handlers.onforeground === kony.license.captureKonyLicenseUsage"
				+ " && konyStub.handlers.onbackground === kony.license.backgroundTimeCapture"
				+ " && konyStub.handlers.onappterminate === kony.license.clearLastAccess"));
	}

	/**
	 * The launch registers a session with the app's config; the app's postappinit still runs.
	 */
	@Test
	public void launchRegistersSession() {
		// The wrapped postappinit hands back the app's own value, here frmHome, after sending one
		// session request.
		assertEquals("frmHome", text("launch(function() { return 'frmHome'; })"));
		assertEquals(1, requests());
		// The session URL is appConfig.url with its last segment, MWServlet, replaced by IST.
		assertEquals("http://localhost/middleware/IST", text("konyStub.requests[0].url"));
		assertEquals("RegisterKonySession a1 App 2.0 1",
				text("var p = params(0); [p.svcid, p.aid, p.aname, p.aver, p.launchDates.length].join(' ')"));
		// A launch without an app postappinit still registers a session, making a second request.
		js("launch()");
		assertEquals(2, requests());
	}

	/**
	 * Refused sessions are counted, up to 500, and kept until the server takes them.
	 */
	@Test
	public void refusedSessionsAreKeptOffline() {
		// The runtime's server refuses both sessions, so the count is 2 and two access records are
		// kept.
		js("launch(); launch()");
		assertEquals("2 2", text("kony.ds.read('konyOfflineSessionsCount')[0] + ' ' + kony.ds.read('konyOfflineAccessData').length"));
		// With the count already at 500, one more refused launch leaves it at 500.
		js("kony.ds.save([500], 'konyOfflineSessionsCount'); launch()");
		assertEquals("500", text("kony.ds.read('konyOfflineSessionsCount')[0]"));
		// Status 400 with opstatus 0 is taken as the server accepting, and both stored keys are
		// removed.
		js("kony.license.licenseUsageServiceCallback(400, {opstatus: 0})");
		assertEquals("true", text("kony.ds.read('konyOfflineSessionsCount') === null && kony.ds.read('konyOfflineAccessData') === null"));
	}

	/**
	 * A short background sends no session, a long one does; terminating clears the access time.
	 */
	@Test
	public void foregroundAfterLongBackgroundIsNewSession() {
		// The app's callbacks are set after the script, and the seen list shows they still run
		// alongside the script's handlers.
		js("var seen = []; kony.application.setApplicationCallbacks({onforeground: function() { seen.push('fore'); },"
				+ " onbackground: function() { seen.push('back'); }, onappterminate: function() { seen.push('end'); }});"
				+ "konyStub.handlers.onbackground(); konyStub.handlers.onforeground();");
		assertEquals(0, requests());
		// A last access time 31 minutes back makes the next foreground count as a new session.
		js("kony.ds.save([new Date(Date.now() - 31 * 60000).toString()], 'konyLastAccessTime'); konyStub.handlers.onforeground()");
		assertEquals("RegisterKonySession", text("params(0).svcid"));
		js("konyStub.handlers.onbackground(); konyStub.handlers.onappterminate()");
		assertEquals("true", text("kony.ds.read('konyLastAccessTime') === null"));
		// Order: first background and foreground, the second foreground, then the second
		// background and the terminate.
		assertEquals("back fore fore back end", text("seen.join(' ')"));
	}

	/**
	 * The user id set is carried by the next request.
	 */
	@Test
	public void userIdIsCarried() {
		js("kony.setUserID('u1'); kony.net.invokeServiceSync('http://localhost/svc', {}, true)");
		// The id comes back as kuid in the first recorded request's reporting parameters.
		assertEquals("u1", text("params(0).kuid"));
	}

	/**
	 * Reports by form id or form object are sent; bad arguments send nothing; a refused report is
	 * kept until the server takes it.
	 */
	@Test
	public void metricReports() {
		// One report by form id string and one by an object with an id give two requests.
		js("kony.metric.report('frmHome', {clicks: 3}); kony.metric.report({id: 'frmLogin'}, {taps: 1})");
		assertEquals("http://localhost/middleware/CMS", text("konyStub.requests[1].url"));
		assertEquals("CaptureKonyCustomMetrics frmHome 3",
				text("var p = params(0); [p.svcid, p.reportData[0].fid, p.reportData[0].metrics.clicks].join(' ')"));
		// frmLogin is read from the last entry of the second request's reportData.
		assertEquals("frmLogin", text("var r = params(1).reportData; r[r.length - 1].fid"));
		// Missing metrics, metrics that are a number, a numeric form id, an object without an id
		// and an object with a numeric id each send nothing.
		js("kony.metric.report('frmHome'); kony.metric.report('frmHome', 5); kony.metric.report(7, {});"
				+ "kony.metric.report({}, {}); kony.metric.report({id: 7}, {})");
		assertEquals(2, requests());
		// The refused reports stay under konyCustomReportData until a 400 callback with opstatus 0
		// clears them.
		assertEquals("false", text("kony.ds.read('konyCustomReportData') === null"));
		js("kony.metric.reportCallback(400, {opstatus: 0})");
		assertEquals("true", text("kony.ds.read('konyCustomReportData') === null"));
	}

	/**
	 * The app's own calls are tagged, but for an async GET.
	 */
	@Test
	public void serviceCallsAreTagged() {
		js("kony.net.invokeServiceAsync('http://localhost/svc', {}, function() {});"
				+ "kony.net.invokeServiceSync('http://localhost/svc', {}, true);"
				+ "kony.net.invokeServiceAsync('http://localhost/svc', {httpconfig: {method: 'get'}}, function() {})");
		assertEquals(3, requests());
		for (int n = 0; n < 2; n++) {
			// Both tagged calls carry an rsid, platform and channel from the device, app type
			// native and an empty kuid, hence the trailing space.
			assertEquals("true android tablet native ",
					text("var p = params(" + n + "); [p.rsid !== undefined, p.plat, p.chnl, p.atype, p.kuid].join(' ')"));
		}
		assertEquals("true", text("konyStub.requests[2].input.konyreportingparams === undefined"));
	}

	/**
	 * The device's name gives the platform and channel, the application mode the app type.
	 */
	@Test
	public void platformAndAppType() {
		// iPhone and iPad give a did beginning custom; the Windows and android names give one
		// beginning device.
		assertEquals("ios mobile custom-1 native", text("konyStub.device.name = 'iPhone'; tagged()"));
		assertEquals("ios tablet custom-1 native", text("konyStub.device.name = 'iPad'; tagged()"));
		assertEquals("windows mobile device-1 native", text("konyStub.device.name = 'WindowsPhone'; tagged()"));
		assertEquals("windows tablet device-1 native", text("konyStub.device.name = 'Windows'; tagged()"));
		assertEquals("android tablet device-1 native", text("konyStub.device.name = 'android'; tagged()"));
		// The mode constants change only atype, to hybrid or mixedmode.
		assertEquals("android tablet device-1 hybrid", text("konyStub.mode = constants.APPLICATION_MODE_HYBRID; tagged()"));
		assertEquals("android tablet device-1 mixedmode", text("konyStub.mode = constants.APPLICATION_MODE_WRAPPER; tagged()"));
	}

	/**
	 * Once reporting is disabled, a launch sends nothing and the app's calls are not tagged.
	 */
	@Test
	public void disabledReportingSendsNothing() {
		js("kony.license.disableMetricReporting(); launch(function() { return 'frmHome'; })");
		assertEquals(0, requests());
		js("kony.net.invokeServiceAsync('http://localhost/svc', {}, function() {})");
		// The call is still made but carries no reporting parameters.
		assertEquals("true", text("konyStub.requests[0].input.konyreportingparams === undefined"));
	}

}
