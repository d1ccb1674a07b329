package com.baidu.speech.speakerrecognition.utility;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the speech SDK's phrase source: the digit strings a user reads aloud, eight random
 * digits each. The second and third sign-up phrases and the verify phrase hold the user's lucky
 * number once, at a random place; no other digit in them equals it.
 */
public class PhraseProvider {
    private static final int LENGTH = 8;
    private static final Random random = new SecureRandom();

    public static String firstSignUpPhrase() {
        return digits(-1);
    }

    public static List<String> signUpPhrases(int luckyNumber) {
        List<String> phrases = new ArrayList<String>(2);
        phrases.add(digits(luckyNumber));
        phrases.add(digits(luckyNumber));
        return phrases;
    }

    public static String verifyPhrase(int luckyNumber) {
        return digits(luckyNumber);
    }

    private static String digits(int luckyNumber) {
        int luckyAt = luckyNumber < 0 ? -1 : random.nextInt(LENGTH);
        StringBuilder sb = new StringBuilder(LENGTH);
        for (int i = 0; i < LENGTH; i++) {
            int digit;
            if (i == luckyAt) {
                digit = luckyNumber;
            } else {
                do {
                    digit = random.nextInt(10);
                } while (luckyNumber >= 0 && digit == luckyNumber);
            }
            sb.append(digit);
        }
        return sb.toString();
    }
}
