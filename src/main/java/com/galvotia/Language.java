/*
 * Reports the default locale's string form, such as en_US.
 */
package com.galvotia;

import java.util.Locale;

public class Language 
{
    public static String getLanguage()
    {
        return Locale.getDefault().toString();
    }
    
}
