package repository

/**
 * Hidden apps (table app_hidden).
 */
interface ItemDao
