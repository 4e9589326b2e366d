package model

/** The home screen's pages, in pager order: index 0 is Clean, 1 Files, 2 Settings. */
enum class HomeTab { Clean, Files, Settings }
