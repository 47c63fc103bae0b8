package com.pribevan.view.xrecyclerview

/** LOAD: first page, replacing the list; FLASH: pull-to-refresh, replacing it; MORE: the next page, appended. */
enum class LoadType { LOAD, FLASH, MORE }
