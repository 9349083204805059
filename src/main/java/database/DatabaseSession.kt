/*
 * Holds one open SQLiteDatabase for code that reaches it through db.
 */
package database

import android.database.sqlite.SQLiteDatabase

class DatabaseSession(@JvmField val db: SQLiteDatabase)
