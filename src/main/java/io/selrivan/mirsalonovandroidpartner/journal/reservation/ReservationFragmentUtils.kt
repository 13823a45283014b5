/*
 * Helpers for contacting a client through WhatsApp. One builds a wa.me link carrying the visit
 * date and time. The other opens that link only when the WhatsApp package is installed, and shows
 * a warning toast otherwise.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import es.dmoral.toasty.Toasty
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.model.Salon

fun sendMessageToWhatsApp(context: Context, url: String) {
    try {
        val pm = context.packageManager
        // getPackageInfo throws NameNotFoundException when the package is absent, so the intent is
        // skipped and the warning is shown instead.
        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES) // test application exists
        val sendIntent = Intent(Intent.ACTION_VIEW)
        sendIntent.data = Uri.parse(url)
        context.startActivity(sendIntent)
    } catch (e: PackageManager.NameNotFoundException) {
        Toasty.warning(context, context.getString(R.string.whatsapp_not_installed)).show()
        e.printStackTrace()
    }
}

fun generateWhatsappUrl(context: Context, time: String, date: String, firm: Salon, clientPhone: String): String {
    var url = ""
    // A null or empty salon template falls back to the waiting_for_you string, formatted with the
    // date first and the time second. Otherwise every {время} and {дата} token in the template is
    // replaced.
    if (firm.whatsAppMsgTemplate.isNullOrEmpty())
        url = "https://wa.me/$clientPhone?text=${String.format(context.getString(R.string.waiting_for_you), date, time)}"
    else {
        // Замена мест под время и дату на фактическое время
        url = "https://wa.me/$clientPhone?text=" + firm.whatsAppMsgTemplate!!
            .replace("{время}", time)
            .replace("{дата}", date)
    }
    return url
}
