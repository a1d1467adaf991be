package com.ixtavio.mobad.cmn.core;

/** A host's listener for the downloads its ads start; the reward video helper keeps it for them. */
public interface DownloadListener {
}
