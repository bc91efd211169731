/*
 * Builds a 20-character flag, but only after Data accepts the password. generate fills a working
 * array of character codes in a fixed order, with later slots copied or derived from earlier ones.
 * It then places each code at a flag position through a fixed index table. The flag field is
 * overwritten on each call.
 */
package net.alsara.crackme0x03;

import android.os.Build;

public class FlagGuard {

    private char[] flag = new char[20];

    /**
     * Every slot starts at cap; the branch below overwrites all twenty, so only the else path
     * leaves each character equal to cap.
     */
    private String generate() {
        int cap = 27;
        // Target position in the flag for each generated character
        int flagI[] = { 13, 1, 19, 14, 5, 8, 18, 9, 2, 11, 17, 3, 10, 6, 15, 7, 0, 16, 12, 4 };

        StringBuilder sb = new StringBuilder();

        int temp[] = new int[20];
        for(int i=0; i<temp.length; i++) temp[i] = cap;

        
        // The derived values are built only when the platform codename is non-empty.
        if(Build.VERSION.CODENAME.length() > 0) {
            for(int i=0; i<5; i++) {
                temp[i] = 65;
                switch(i) {
                    case 1:
                        temp[i] = temp[i-1]+4;
                        temp[i+1] = temp[i-1]+30;
                        // index 2 is already set, skip it
                        i++;
                        break;
                    case 3:
                        temp[i] = temp[i] << 1;
                        temp[i] -= 23;
                        break;
                    case 4:
                        temp[i] = temp[i-1] + 14;
                        break;
                }
            }

            // Case 6 fills slots 7 to 9 ahead of the loop, so iterations 7 to 9 match no case and
            // change nothing.
            for(int i=5; i<10; i++) {
                switch(i) {
                    case 5:
                        temp[i] = temp[i-3];
                        break;
                    case 6:
                        temp[i] = temp[i-1] - 11;
                        temp[i+2] = temp[i] - 2;
                        temp[i+1] = 103;
                        temp[i+3] = temp[i-1];
                        break;
                }
            }

            temp[10] = 73;
            temp[13] = 79;
            temp[12] = 79;
            // Reads slot 7, which case 6 set, so it must come after that loop.
            temp[11] = temp[7]-2;

            for(int i=15; i<20; i++) {
                switch(i) {
                    case 15:
                        // The index i - (i-1) is always 1, so slot 14 copies slot 1.
                        temp[i-1] = temp[i - (i-1)];
                        temp[i] = 117;
                        break;
                    case 16:
                        temp[i] = 104;
                        // Slot 18 derives from slot 15, which the previous iteration wrote.
                        temp[i+2] = temp[i-1]-1;
                        break;
                    case 17:
                        // Slot 19 copies slot 17, so both end up equal to slot 5.
                        temp[i] = temp[5];
                        temp[i+2] = temp[i];
                        break;
                }
            }
        }
        else {
            sb.replace(0, sb.length(), "");
        }

        // Scatter the generated characters into their flag positions
        int i=0;
        // flagI holds each of 0 to 19 once, so every flag position is written exactly once.
        for(int flagC : flagI) {
            flag[flagC] = (char)temp[i++];
        }
        sb.append(flag);
        return sb.toString();
    }

    /**
     * Returns null on any rejected password; the reason is left in Data's static error field.
     */
    public String getFlag(String password) {
        if(new Data().isPasswordOk(password)) {
            return generate();
        }
        return null;
    }
}
