package com.ixtavio.mobad.model.api;

/** A host's options for loading an ad; it sets none yet. */
public class LoadRequest {
}
