/*
 * Hilt module that builds one Room database file named gallery_db for the app's lifetime and hands
 * out its FavoriteDAO. Because both are singletons, every injection shares the same database and
 * DAO.
 */
package com.fensabex.videoeditorpro.di

import android.content.Context
import androidx.room.Room
import com.fensabex.videoeditorpro.database.FavoriteDAO
import com.fensabex.videoeditorpro.database.GalleryDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideGalleryDatabase(@ApplicationContext context: Context): GalleryDatabase {
        // Built from the application context, so the singleton does not hold on to an activity.
        return Room.databaseBuilder(
            context,
            GalleryDatabase::class.java,
            "gallery_db"
        ).build()
    }

    @Provides
    @Singleton
    fun provideFavoriteDAO(db: GalleryDatabase): FavoriteDAO {
        return db.getFavoriteDAO()
    }
}
