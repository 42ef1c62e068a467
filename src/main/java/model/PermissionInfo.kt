package model

/** The permission editor's rows are the checkable list's items. */
typealias PermissionInfo = items.ListItem
