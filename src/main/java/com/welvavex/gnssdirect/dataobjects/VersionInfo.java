/*
 * Parses a version string made of a number, optionally followed by a space and a month/day/year
 * date, into a value and a date, and compares instances by both. For example "2.5" gives value 2.5
 * and a null date, while a second token is parsed as the date. Tokens after the second are
 * ignored.
 */
package com.welvavex.gnssdirect.dataobjects;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class VersionInfo {
    private final double mValue;
    private final Date mDate;

    public VersionInfo(String versionString) throws ParseException, IllegalArgumentException
    {
        if (versionString == null)
            throw new IllegalArgumentException("Version string cannot be null");
        if (versionString.isEmpty())
            throw new IllegalArgumentException("Version string cannot be empty");

        String[] split = versionString.split(" ");

        // A non-numeric first token makes Double.parseDouble throw NumberFormatException, which is
        // unchecked and not in the throws list.
        mValue = Double.parseDouble(split[0]);

        if (split.length > 1)
        {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing; unparseable text throws ParseException.
            mDate = simpleDateFormat.parse(split[1]);
        }
        else
            mDate = null;
    }

    public final Double value(){
        return Double.valueOf(mValue);
    }

    public final Date   date(){
        return  mDate;
    }

    @Override
    public final boolean equals(Object o)
    {
        boolean result = false;
        if (o == null)
            return false;

        if (!(o instanceof VersionInfo))
            return false;
        else{

            VersionInfo vi = (VersionInfo)o;
            // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ.
            if(value().equals(vi.value())) {

                if(this.date() == null)
                {
                    // If here, this object has no date, so the other
                    // object must have none either
                    if(vi.date() == null)
                        result = true;
                }
                else
                    // If here, this object has a date to compare
                    result = this.date().equals(vi.date());
            }
        }
        return result;
    }

    @Override
    public final int hashCode()
    {
        int result = 11;
        result = result * 19 + Double.valueOf(mValue).hashCode();
        if(mDate != null)
            result = result * 19 + mDate.hashCode();

        return result;
    }
}
