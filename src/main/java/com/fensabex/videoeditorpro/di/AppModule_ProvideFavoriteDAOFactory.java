package com.fensabex.videoeditorpro.di;

import com.fensabex.videoeditorpro.database.FavoriteDAO;
import com.fensabex.videoeditorpro.database.GalleryDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AppModule_ProvideFavoriteDAOFactory implements Factory<FavoriteDAO> {
  private final Provider<GalleryDatabase> dbProvider;

  public AppModule_ProvideFavoriteDAOFactory(Provider<GalleryDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public FavoriteDAO get() {
    return provideFavoriteDAO(dbProvider.get());
  }

  public static AppModule_ProvideFavoriteDAOFactory create(
      Provider<GalleryDatabase> dbProvider) {
    return new AppModule_ProvideFavoriteDAOFactory(dbProvider);
  }

  public static FavoriteDAO provideFavoriteDAO(GalleryDatabase db) {
    // If provideFavoriteDAO returns null, this fails at injection time instead of handing out
    // null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFavoriteDAO(db));
  }
}
