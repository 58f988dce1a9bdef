/*
 * Three public strings with no constructor, so each starts null until assigned.
 */
package com.branozo.yoga_workout.models;

public class ModelVoiceLanguage {

    public String languageCode, countryCode, languageName;
}
