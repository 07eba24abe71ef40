/*
 * AlertDialogHelper subclass with all three constructor flags true, used for success results.
 */
package com.seldezo.ui.adminconsolebanner

import com.seldezo.ui.AlertDialogHelper

class SuccessDialog : AlertDialogHelper(
    true,
    true,
    true,
)
