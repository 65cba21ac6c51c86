package com.fensabex.videoeditorpro.main;

public interface App_GeneratedInjector {
  /**
   * SingletonC implements this, so App is injected from the singleton-scoped component.
   */
  void injectApp(App app);
}
