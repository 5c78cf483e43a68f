package c.b.b.a

// ActivityAllCamsList imports the older screens' helpers from these short packages; each is written once elsewhere.
typealias ViewUtils = com.helpers.view.ViewUtils
