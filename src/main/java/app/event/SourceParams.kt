package app.event

/**
 * StoragePermissions' name for EventParamFiller: kinds 5 and 7 (manual
 * requests) and 9 (automatic) write apply_source and permission_state, 6 and 8 (guide shown)
 * apply_source only.
 */
typealias SourceParams = app.adjust.EventParamFiller
