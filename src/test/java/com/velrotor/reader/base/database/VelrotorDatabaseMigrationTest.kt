/*
 * Turns a freshly built database into a version 1 file by hand and then reopens it so Room runs
 * MIGRATION_1_2. It then checks that the content tables work again and that the podcast row
 * survived.
 */
package com.velrotor.reader.base.database

import androidx.room.Room
import com.velrotor.reader.base.model.Catalog
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VelrotorDatabaseMigrationTest {
    /**
     * Both opens use the same file name, so the second open sees the downgraded file.
     */
    private fun open() = Room.databaseBuilder(RuntimeEnvironment.getApplication(), VelrotorDatabase::class.java, "upgrade.db")
        .addMigrations(VelrotorDatabase.MIGRATION_1_2).build()

    /**
     * Runs on a separate thread because Room refuses database access from the main thread by
     * default. get() rethrows any failure into the test, and the trailing let makes the expression
     * Unit, so the test method returns nothing.
     */
    @Test fun version1DatabaseGetsTheContentTablesAndKeepsItsPodcasts() = Executors.newSingleThreadExecutor().submit {
        // A version 1 database: the audio tables only, with one podcast.
        open().apply {
            openHelper.writableDatabase.apply {
                // Dropping the content tables leaves only the audio tables, which is the shape of
                // a version 1 file here.
                listOf("Catalog", "Teaser", "DownloadInfo").forEach { execSQL("DROP TABLE $it") }
                execSQL("INSERT INTO Podcast (id, title, source) VALUES ('p1', 'Podden', 'kilde')")
                execSQL("UPDATE room_master_table SET identity_hash = 'velrotor-1-podcast-episode-audioitem'")
                // With the SQLite user version set to 1 and the stored identity hash replaced
                // above, the next open treats the file as version 1 and applies the migration.
                version = 1
            }
            close()
        }
        val database = open()
        // Writing and reading a catalog works only if the migration created the Catalog table
        // again.
        DatabaseHelper(database).saveCatalog(Catalog("vestnyt", 1, title = "Vestnyt"))
        assertEquals("Vestnyt", DatabaseHelper(database).getCatalog("vestnyt", 1)!!.title)
        // A count of 1 shows that the migration kept the existing podcast row.
        database.openHelper.readableDatabase.query("SELECT COUNT(*) FROM Podcast").use { it.moveToFirst(); assertEquals(1, it.getInt(0)) }
        database.close()
    }.get().let { }
}
