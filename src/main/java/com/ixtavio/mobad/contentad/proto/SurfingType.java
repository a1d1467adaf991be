/*
 * Wire enum with two constants, each tied to a fixed integer; the adapter reads and writes that
 * integer through getValue and fromValue.
 */
package com.ixtavio.mobad.contentad.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SurfingType implements WireEnum {
  /**
   * 应用内
   */
  WEBVIEW(0),

  /**
   * 应用外
   */
  SYSTEM_BROWSER(1);

  public static final ProtoAdapter<SurfingType> ADAPTER = ProtoAdapter.newEnumAdapter(SurfingType.class);

  private final int value;

  SurfingType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static SurfingType fromValue(int value) {
    // An unlisted number such as 2 gives null, not an exception.
    switch (value) {
      case 0: return WEBVIEW;
      case 1: return SYSTEM_BROWSER;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
