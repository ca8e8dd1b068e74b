package com.raldelor.shayun;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/** Makes Glide's annotation processor generate GlideApp, GlideRequests, GlideRequest and GlideOptions. */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
