package app.cams.core.main.base.common

// The categories screen's package for the older generation's helpers; each is written once elsewhere.
typealias ViewIds = com.dalrodor.webcams.live.earth.cam.ViewIds
