/*
 * Decodes a notice that a receiver operation is under way, using the same layout as the occurred
 * notice: a packet-code byte, then a success flag.
 */
package com.welvavex.gnssdirect.internal.converters;

import com.welvavex.gnssdirect.dataobjects.ReceiverOperation;
import com.welvavex.gnssdirect.dataobjects.ReceiverOperationOccurring;
import com.welvavex.gnssdirect.enums.ReceiverOperationType;
import com.welvavex.gnssdirect.internal.FrameAccessor;
import com.welvavex.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;

class OperationOccurringConverter {

	public ReceiverOperationOccurring convert(final ByteBuffer source) throws FramingException {
		// Reading this byte moves the buffer past the code before the flag is read.
		final ReceiverOperationType operationType = ReceiverOperationType.fromPacketCode(source.get());

		// A null type means the code was not recognized, and decoding is aborted.
		if (operationType == null) {
			throw new FramingException();
		}

		final boolean successful = FrameAccessor.getBoolean(source);

		return new ReceiverOperationOccurring(new ReceiverOperation(operationType), successful);
	}

}
