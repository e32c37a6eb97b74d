package com.api.streamer.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * ModuloGlide.java -> Módulo de Glide de la aplicación; a partir de él, el procesador de
 * anotaciones de Glide genera GlideApp en este paquete.
 */
@GlideModule
public final class ModuloGlide extends AppGlideModule {
}
