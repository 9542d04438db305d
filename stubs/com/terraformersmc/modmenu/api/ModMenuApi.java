// Stand-in for Mod Menu's ModMenuApi: what a mod's `modmenu` entrypoint gives Mod Menu, here the
// factory of its settings screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
