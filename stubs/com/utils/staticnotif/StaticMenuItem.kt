// Stands in for the in-house static-notification library's menu item (not served). Here: one
// entry of the ongoing menu notification: its title, icon and the intent it opens.
package com.utils.staticnotif

import android.content.Intent

class StaticMenuItem(val title: String, val icon: Int, val intent: Intent)
