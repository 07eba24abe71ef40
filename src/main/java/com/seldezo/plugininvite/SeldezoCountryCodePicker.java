package com.seldezo.plugininvite;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A spinner of countries with their calling codes, for a phone number typed without one. It
 * starts on the device's country; the number in the registered EditText is checked against the
 * selected country with the platform's phone number rules.
 */
public class SeldezoCountryCodePicker extends AppCompatSpinner {

    /** ISO 3166 region and its calling code. */
    private static final String[][] CALLING_CODES = {
            {"AR", "54"}, {"AT", "43"}, {"AU", "61"}, {"BE", "32"}, {"BR", "55"}, {"CA", "1"},
            {"CH", "41"}, {"CL", "56"}, {"CN", "86"}, {"CO", "57"}, {"CZ", "420"}, {"DE", "49"},
            {"DK", "45"}, {"EG", "20"}, {"ES", "34"}, {"FI", "358"}, {"FR", "33"}, {"GB", "44"},
            {"GR", "30"}, {"HK", "852"}, {"HU", "36"}, {"ID", "62"}, {"IE", "353"}, {"IL", "972"},
            {"IN", "91"}, {"IT", "39"}, {"JP", "81"}, {"KE", "254"}, {"KR", "82"}, {"MX", "52"},
            {"MY", "60"}, {"NG", "234"}, {"NL", "31"}, {"NO", "47"}, {"NZ", "64"}, {"PE", "51"},
            {"PH", "63"}, {"PK", "92"}, {"PL", "48"}, {"PT", "351"}, {"RO", "40"}, {"SA", "966"},
            {"SE", "46"}, {"SG", "65"}, {"TH", "66"}, {"TR", "90"}, {"TW", "886"}, {"UA", "380"},
            {"AE", "971"}, {"US", "1"}, {"VN", "84"}, {"ZA", "27"},
    };

    private final List<Country> countries = new ArrayList<>();
    private EditText carrierNumberEditText;

    public SeldezoCountryCodePicker(Context context) {
        this(context, null);
    }

    public SeldezoCountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (String[] entry : CALLING_CODES) {
            countries.add(new Country(entry[0], entry[1]));
        }
        Collections.sort(countries, (a, b) -> a.name.compareToIgnoreCase(b.name));
        ArrayAdapter<Country> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, countries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
        selectRegion(defaultRegion(context));
    }

    /** The EditText that holds the number without its calling code. */
    public void registerCarrierNumberEditText(EditText editText) {
        carrierNumberEditText = editText;
    }

    /** Whether the registered number is a valid number of the selected country. */
    public boolean isValidFullNumber() {
        Country country = selected();
        if (country == null || carrierNumberEditText == null) {
            return false;
        }
        String number = carrierNumberEditText.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        return PhoneNumberUtils.formatNumberToE164(number, country.region) != null;
    }

    /** The selected calling code with a leading plus, e.g. "+44". */
    public String getSelectedCountryCodeWithPlus() {
        Country country = selected();
        return country == null ? "" : "+" + country.code;
    }

    private Country selected() {
        Object item = getSelectedItem();
        return item instanceof Country ? (Country) item : null;
    }

    private void selectRegion(String region) {
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).region.equalsIgnoreCase(region)) {
                setSelection(i);
                return;
            }
        }
    }

    private static String defaultRegion(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String region = tm != null ? tm.getSimCountryIso() : null;
        if (TextUtils.isEmpty(region) && tm != null) {
            region = tm.getNetworkCountryIso();
        }
        return TextUtils.isEmpty(region) ? Locale.getDefault().getCountry() : region;
    }

    private static final class Country {
        final String region;
        final String code;
        final String name;

        Country(String region, String code) {
            this.region = region;
            this.code = code;
            this.name = new Locale("", region).getDisplayCountry();
        }

        @Override
        public String toString() {
            return name + " (+" + code + ")";
        }
    }
}
