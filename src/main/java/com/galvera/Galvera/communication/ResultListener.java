/*
 * Receives a finished web view's result code, its intent and that intent's extras.
 */
package com.galvera.Galvera.communication;

import android.content.Intent;
import android.os.Bundle;

public interface ResultListener {
	void onResult(int resultCode, Intent intent, Bundle extras);
}
