package com.fensabex.videoeditorpro.main;

/**
 * Declares no members or behavior.
 */
@SuppressWarnings("CheckReturnValue")
public final class App_ComponentTreeDeps {
}
