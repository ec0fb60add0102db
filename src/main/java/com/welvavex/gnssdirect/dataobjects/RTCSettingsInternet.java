/*
 * Holds settings for receiving corrections over the Internet: a server type, a source base type,
 * an optional Uri and optional NTRIP settings. Each constructor fixes which of these are set. The
 * caster and NTRIP constructors always choose NTRIP as the server type, while the Uri-only and
 * server-only ones leave the NTRIP settings null. clone chooses a constructor by which optional
 * fields are present. equals, hashCode and toString read all four fields, and a null Uri or null
 * NTRIP settings match only null.
 */
package com.welvavex.gnssdirect.dataobjects;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.welvavex.gnssdirect.enums.InternetServerType;
import com.welvavex.gnssdirect.enums.SourceBaseType;

import java.util.Locale;

/**
 * Provides abstraction of RTC Internet Temporary settings
 */
public final class RTCSettingsInternet implements Cloneable {
  @NonNull
  private final InternetServerType mServerType;
  @NonNull
  private final SourceBaseType mSourceBaseType;
  private final Uri mUri;
  private final SettingsNTRIP mNTRIPSettings;

  /**
   * Builds NTRIP settings from the caster alone, with the other two arguments empty; a null or
   * empty caster leaves them null, and the Uri is always null here.
   */
  public RTCSettingsInternet(String caster) {
    mServerType = InternetServerType.NTRIP;
    mSourceBaseType = SourceBaseType.AUTO;
    mUri = null;

    if (caster != null && !caster.isEmpty()) {
      mNTRIPSettings = new SettingsNTRIP(caster, "", "");
    } else {
      mNTRIPSettings = null;
    }
  }

  /**
   * Rejects null for any of the three arguments, so instances made here always carry both a Uri
   * and NTRIP settings.
   */
  public RTCSettingsInternet(final SourceBaseType sourceBaseType, final Uri sourceUri, final SettingsNTRIP ntrip) {
    if (null == sourceBaseType) {
      throw new IllegalArgumentException("SourceBaseType cannot be null");
    }
    if (null == sourceUri) {
      throw new IllegalArgumentException("SourceUri cannot be null");
    }
    if (null == ntrip) {
      throw new IllegalArgumentException("NTRIP Settings object cannot be null");
    }

    mServerType = InternetServerType.NTRIP;
    mSourceBaseType = sourceBaseType;
    mUri = sourceUri;
    mNTRIPSettings = ntrip;
  }

  /**
   * Only the server and base types are checked; the Uri may be null, and the NTRIP settings are
   * always null.
   */
  public RTCSettingsInternet(@NonNull final InternetServerType serverType, @NonNull final SourceBaseType sourceBaseType, final Uri uri) {
    if (null == serverType) {
      throw new IllegalArgumentException("ServerType cannot be null");
    }
    if (null == sourceBaseType) {
      throw new IllegalArgumentException("SourceBaseType cannot be null");
    }

    mServerType = serverType;
    mSourceBaseType = sourceBaseType;
    mUri = uri;
    mNTRIPSettings = null;
  }

  /**
   * Defaults the base type to AUTO, with neither a Uri nor NTRIP settings.
   */
  public RTCSettingsInternet(final InternetServerType serverType) {
    if (null == serverType) {
      throw new IllegalArgumentException("ServerType cannot be null");
    }

    mServerType = serverType;
    mSourceBaseType = SourceBaseType.AUTO;
    mUri = null;
    mNTRIPSettings = null;
  }

  public InternetServerType serverType() {
    return mServerType;
  }

  public final SourceBaseType sourceBaseType() {
    return mSourceBaseType;
  }

  public final Uri uri() {
    return mUri;
  }

  public final SettingsNTRIP ntripSettings() {
    return mNTRIPSettings;
  }

  @Override
  protected Object clone() throws CloneNotSupportedException {
    // Picks the constructor that can carry NTRIP settings when they are present, and passes it a
    // clone of them instead of the shared instance. NTRIP settings with no URI come from the
    // caster-only constructor, so that one makes the copy.
    return mNTRIPSettings == null
        ? new RTCSettingsInternet(mServerType, mSourceBaseType, mUri)
        : mUri == null
        ? new RTCSettingsInternet(mNTRIPSettings.sourceDetails())
        : new RTCSettingsInternet(mSourceBaseType, mUri, (SettingsNTRIP) mNTRIPSettings.clone());
  }

  /**
   * Compares two RTCSettingsInternet objects
   *
   * @param other Another RTCSettingsInternet object to compare
   */
  @Override
  public boolean equals(final Object other) {

    if (other == null) return false;
    if (this == other) return true;
    if (!getClass().equals(other.getClass())) return false;

    RTCSettingsInternet rtcSettingsInternet = (RTCSettingsInternet) other;

    // Null on both sides counts as equal and null on this side only counts as unequal; otherwise
    // the result comes from the NTRIP settings' own equals.
    boolean ntripEqual = ((ntripSettings() == null && rtcSettingsInternet.ntripSettings() == null) ||
        (ntripSettings() != null) && (ntripSettings().equals(rtcSettingsInternet.ntripSettings())));

    boolean urisEqual = ((uri() == null && rtcSettingsInternet.uri() == null) ||
        (uri() != null) && (uri().equals(rtcSettingsInternet.uri())));


    return serverType().equals(rtcSettingsInternet.serverType()) &&
        sourceBaseType().equals(rtcSettingsInternet.sourceBaseType()) &&
        urisEqual &&
        ntripEqual;
  }

  @Override
  public int hashCode() {
    int result = 17;

    // Ordinals tie the hash to enum declaration order; null optional fields are skipped rather
    // than mixed in.
    result = 31 * result + mServerType.ordinal();
    if (mSourceBaseType != null) {
      result = 31 * result + mSourceBaseType.ordinal();
    }
    if (mNTRIPSettings != null) {
      result = 31 * result + mNTRIPSettings.hashCode();
    }
    if (mUri != null) {
      result = 31 * result + mUri.hashCode();
    }

    return result;
  }

  @Override
  public String toString() {
    // Locale.US keeps the output the same whatever the device locale; a null Uri or null NTRIP
    // settings print as null.
    return String.format(Locale.US, "serverType: %s, baseType: %s, uri: %s, ntrip: %s",
        mServerType, mSourceBaseType, mUri, mNTRIPSettings);
  }
}
