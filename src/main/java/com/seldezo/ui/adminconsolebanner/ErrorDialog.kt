/*
 * AlertDialogHelper subclass with all three constructor flags true, used for error results.
 */
package com.seldezo.ui.adminconsolebanner

import com.seldezo.ui.AlertDialogHelper

class ErrorDialog : AlertDialogHelper(
    true,
    true,
    true,
)
