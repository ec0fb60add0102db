/*
 * Serializes an AuthorizationInfo into an output stream for the packet framer, writing the app id
 * as a UUID and then the app name and authorization key as strings.
 */
package com.welvavex.gnssdirect.internal.converters;

import com.welvavex.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.gnssdirect.internal.PacketFramer;
import com.welvavex.gnssdirect.internal.StreamAccessor;

import java.io.IOException;
import java.io.OutputStream;

class AuthorizationInfoConverter implements PacketFramer.StreamBuilder<AuthorizationInfo> {

	@Override
	public void build(final OutputStream stream, final AuthorizationInfo object) {
		try {
			// The write order here is the wire order, so a reader must take the UUID first and
			// then the two strings.
			StreamAccessor.putUuid(stream, object.appId().getUuid());
			StreamAccessor.putString(stream, object.appName());
			StreamAccessor.putString(stream, object.authorizationKey());
		} catch (final IOException exc) {
			// do nothing
		}
	}

}
