/*
 * Single callback that receives the code string read from the AREAS table on submit.
 */
package pickerview;

/**
 * Told which phone area code the user picked in PhoneAreaCodePopWindow: the digits only, without
 * the "+" (e.g. "86").
 */
public interface OnAreaCodeSelectedListener {
    public void onAreaCodeSelected(String code);
}
