/* Stand-in for the FlipProgressDialog library, which no registry here serves: the app only declares one. */
package com.taishi.flipprogressdialog;

import androidx.fragment.app.DialogFragment;

/**
 * Has none of the library's setup methods.
 */
public class FlipProgressDialog extends DialogFragment {
}
