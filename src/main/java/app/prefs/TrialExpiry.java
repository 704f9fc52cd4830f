/*
 * Records and checks a trial end date, stored encrypted in the ads option slot of
 * GamePrefs.OptionPrefs. saveExpiry formats today plus EntityConstants.baseCount days as d/M/yyyy,
 * encrypts it with a new AesCrypto key and IV, and stores the encoded key, a pipe and the
 * ciphertext. isExpired reverses these steps and treats any read, decrypt or parse failure as
 * expired.
 */
package app.prefs;

import android.content.Context;

import app.entity.EntityConstants;
import com.evsatec.soundtest.components.AesCrypto;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.SecretKey;

public abstract class TrialExpiry {

    public static void clear(Context context) {
        GamePrefs.OptionPrefs.setAds(context, "");
    }

    private static String loadExpiryData(Context context) {
        try {
            String storedData = GamePrefs.OptionPrefs.getAds(context);
            // A limit of 2 splits only at the first pipe; with no pipe, parts[1] throws, and the
            // catch turns that into null.
            String[] parts = storedData.split("\\|", 2);

            final SecretKey key = AesCrypto.decodeKey(parts[0]);
            return AesCrypto.decrypt(parts[1], key);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String formatDateOffset(int days) {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        final DateFormat simpleDateFormat = new SimpleDateFormat("d/M/yyyy", Locale.US);
        return simpleDateFormat.format(calendar.getTime());
    }

    public static boolean isExpired(Context context) {
        String testDate = loadExpiryData(context);
        if (null == testDate) {
            return true;
        }

        Calendar expiredDate = parseDate(testDate);
        if (null == expiredDate) {
            return true;
        }

        final Calendar currentDate = Calendar.getInstance();
        // The parsed date is midnight at the start of that day, so a date saved as day D plus 7
        // counts as expired from the first moment of day D plus 7.
        return currentDate.after(expiredDate);
    }

    private static Calendar parseDate(String testDate) {
        try {
            final DateFormat simpleDateFormat = new SimpleDateFormat("d/M/yyyy", Locale.US);
            // Strict parsing rejects out-of-range fields, such as a day of 32, instead of rolling
            // them into the next month.
            simpleDateFormat.setLenient(false);

            final Date expiredDate = simpleDateFormat.parse(testDate);
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(expiredDate);

            return calendar;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static boolean saveExpiry(Context context) {
        try {
            final String expirationDate = formatDateOffset(EntityConstants.baseCount);
            final SecretKey key = AesCrypto.generateKey();
            final String encryptedDate = AesCrypto.encrypt(expirationDate, key, AesCrypto.generateIv());

            final String savedString = AesCrypto.encodeKey(key) + "|" + encryptedDate;
            GamePrefs.OptionPrefs.setAds(context, savedString);
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

}
