// The start: runs PaaSLicenseSource's script on the stand-in runtime, as the app runtime would,
// then does the app's part. The usage server always refuses here (stubs/kony.js).
load("stubs/kony.js");
var pieces = new Packages.com.solvavo.js.appsrc.PaaSLicenseSource().getSource();
for (var i = 0; i < pieces.length; i++) {
	eval(String(pieces[i]));
}

appConfig = {appId: "example-app", appName: "Example", appVersion: "1.0", url: "http://localhost/middleware/MWServlet"};
kony.application.setApplicationInitializationEvents({postappinit: function() {
	return "frmHome";
}});
kony.print("launch, first form: " + konyStub.handlers.postappinit());
kony.setUserID("user-1");
kony.metric.report("frmHome", {clicks: 3});
konyStub.handlers.onbackground();
konyStub.handlers.onforeground();

konyStub.requests.forEach(function(request) {
	kony.print("request: " + request.url + " " + request.input.konyreportingparams);
});
for (var key in konyStub.store) {
	kony.print("store: " + key + " = " + konyStub.store[key]);
}
