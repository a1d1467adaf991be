package com.ixtavio.mobad.model.core;

/** The ad model that a landing page screen hands its third-party handler; it holds nothing yet. */
public class AdModel {
}
