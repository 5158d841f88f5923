/*
 * Returns user-facing texts (hints, labels and messages) in the language given by a language code,
 * falling back to English. Every getter compares the stored code case-insensitively against a
 * fixed list of exact codes and reads a static field from the matching nested strings class. Any
 * code a getter does not list gets the DefaultStrings value. The shared instance comes from
 * getInstance, and setLanguage changes its code later. Matching is exact, so "PT-BR" reaches the
 * "pt-br" branch, while "pt_BR" or "en-US" get the English defaults.
 */
package com.garbeno.abssstations.manager;

public class LocaleStrings {

    /**
     * Every getter calls equalsIgnoreCase on this, so it must not be null. setLanguage turns null
     * or empty into "pt", but the constructor stores whatever it is given.
     */
    private String languageCode;
    /**
     * Created on the first getInstance call and never replaced.
     */
    private static LocaleStrings instance;

    /**
     * Objects made here are separate from the shared instance, so setLanguage on one does not
     * change the other.
     */
    public LocaleStrings(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * Only the first call's code is used; later calls return the same object and ignore their
     * argument. For example, getInstance("de") after getInstance("fr") still answers in French.
     * Synchronized so two first calls cannot create two objects.
     */
    public static synchronized LocaleStrings getInstance(String languageCode) {
        if(instance == null) {
            instance = new LocaleStrings(languageCode);
        }
        return instance;
    }

    public String getRequiredFieldMessage() {
        // "pt" and "pt-br" both read the Portuguese text. "it" and "ru" are not checked here and
        // get the English default.
        if(languageCode.equalsIgnoreCase("pt")) {
            return PortugueseStrings.requiredFieldMessage;
        }
        else if(languageCode.equalsIgnoreCase("pt-br")) {
            return PortugueseStrings.requiredFieldMessage;
        }
        else if(languageCode.equalsIgnoreCase("es")) {
            return SpanishStrings.requiredFieldMessage;
        }
        else if(languageCode.equalsIgnoreCase("de")) {
            return GermanStrings.requiredFieldMessage;
        }
        else if(languageCode.equalsIgnoreCase("fr")) {
            return FrenchStrings.requiredFieldMessage;
        }
        else if(languageCode.equalsIgnoreCase("ro")) {
            return RomanianStrings.requiredFieldMessage;
        }
        return DefaultStrings.requiredFieldMessage;
    }


    public String getCheckInternetMessage() {
        // Branch order does not matter, because each code matches at most one branch.
        if(languageCode.equalsIgnoreCase("pt")) {
            return PortugueseStrings.checkInternetMessage;
        }
        else if(languageCode.equalsIgnoreCase("it")) {
            return ItalianStrings.checkInternetMessage;
        }
        else if(languageCode.equalsIgnoreCase("ru")) {
            return RussianStrings.checkInternetMessage;
        }
        else if(languageCode.equalsIgnoreCase("fr")) {
            return FrenchStrings.checkInternetMessage;
        }
        else if(languageCode.equalsIgnoreCase("pt-br")) {
            return PortugueseStrings.checkInternetMessage;
        }
        else if(languageCode.equalsIgnoreCase("es")) {
            return SpanishStrings.checkInternetMessage;
        }
        else if(languageCode.equalsIgnoreCase("de")) {
            return GermanStrings.checkInternetMessage;
        }
        else if(languageCode.equalsIgnoreCase("ro")) {
            return RomanianStrings.checkInternetMessage;
        }
        return DefaultStrings.checkInternetMessage;
    }

    public String getLiveLabel() {
        if(languageCode.equalsIgnoreCase("pt")) {
            return PortugueseStrings.liveLabel;
        }
        else if(languageCode.equalsIgnoreCase("it")) {
            return ItalianStrings.liveLabel;
        }
        else if(languageCode.equalsIgnoreCase("ru")) {
            return RussianStrings.liveLabel;
        }
        else if(languageCode.equalsIgnoreCase("fr")) {
            return FrenchStrings.liveLabel;
        }
        else if(languageCode.equalsIgnoreCase("pt-br")) {
            // The only getter where "pt-br" reads BrazilianPortugueseStrings, giving "NO AR"
            // instead of "Em Direto"; every other getter maps "pt-br" to PortugueseStrings.
            return BrazilianPortugueseStrings.liveLabel;
        }
        else if(languageCode.equalsIgnoreCase("es")) {
            return SpanishStrings.liveLabel;
        }
        else if(languageCode.equalsIgnoreCase("de")) {
            return GermanStrings.liveLabel;
        }
        else if(languageCode.equalsIgnoreCase("ro")) {
            return RomanianStrings.liveLabel;
        }
        return DefaultStrings.liveLabel;
    }

    public String getOpenAppHint() {
        if(languageCode.equalsIgnoreCase("pt")) {
            return PortugueseStrings.openAppHint;
        }
        else if(languageCode.equalsIgnoreCase("it")) {
            return ItalianStrings.openAppHint;
        }
        else if(languageCode.equalsIgnoreCase("ru")) {
            return RussianStrings.openAppHint;
        }
        else if(languageCode.equalsIgnoreCase("fr")) {
            return FrenchStrings.openAppHint;
        }
        else if(languageCode.equalsIgnoreCase("pt-br")) {
            return PortugueseStrings.openAppHint;
        }
        else if(languageCode.equalsIgnoreCase("es")) {
            return SpanishStrings.openAppHint;
        }
        else if(languageCode.equalsIgnoreCase("de")) {
            // The German and Romanian classes hold the English hint, so "de" and "ro" return the
            // same text as the default.
            return GermanStrings.openAppHint;
        }
        else if(languageCode.equalsIgnoreCase("ro")) {
            return RomanianStrings.openAppHint;
        }
        return DefaultStrings.openAppHint;
    }

    public String getSendEmailLabel() {
        if(languageCode.equalsIgnoreCase("pt")) {
            return PortugueseStrings.sendEmailLabel;
        }
        else if(languageCode.equalsIgnoreCase("it")) {
            return ItalianStrings.sendEmailLabel;
        }
        else if(languageCode.equalsIgnoreCase("ru")) {
            return RussianStrings.sendLabel;
        }
        else if(languageCode.equalsIgnoreCase("fr")) {
            return FrenchStrings.sendEmailLabel;
        }
        else if(languageCode.equalsIgnoreCase("pt-br")) {
            return PortugueseStrings.sendEmailLabel;
        }
        else if(languageCode.equalsIgnoreCase("es")) {
            return SpanishStrings.sendEmailLabel;
        }
        else if(languageCode.equalsIgnoreCase("de")) {
            // GermanStrings declares no sendEmailLabel, so "de" gets the German send label here.
            return GermanStrings.sendLabel;
        }
        else if(languageCode.equalsIgnoreCase("ro")) {
            return RomanianStrings.sendEmailLabel;
        }

        return DefaultStrings.sendEmailLabel;
    }

    /**
     * There is no "de" branch, so German gets the English "Send".
     */
    public String getSendLabel() {
        if(languageCode.equalsIgnoreCase("pt")) {
            return PortugueseStrings.sendLabel;
        }
        else if(languageCode.equalsIgnoreCase("pt-br")) {
            return PortugueseStrings.sendLabel;
        }
        else if(languageCode.equalsIgnoreCase("es")) {
            return SpanishStrings.sendLabel;
        }
        else if(languageCode.equalsIgnoreCase("fr")) {
            return FrenchStrings.sendLabel;
        }
        else if(languageCode.equalsIgnoreCase("ro")) {
            return RomanianStrings.sendLabel;
        }
        else if(languageCode.equalsIgnoreCase("ru")) {
            return RussianStrings.sendEmailLabel;
        }
        else if(languageCode.equalsIgnoreCase("it")) {
            return ItalianStrings.sendLabel;
        }
        return DefaultStrings.sendLabel;
    }

    /**
     * No "de" branch, since GermanStrings has no sendingLabel. The French, Italian and Romanian
     * values equal the default "Sending...".
     */
    public String getSendingLabel() {
        if(languageCode.equalsIgnoreCase("pt")) {
            return PortugueseStrings.sendingLabel;
        }
        else if(languageCode.equalsIgnoreCase("it")) {
            return ItalianStrings.sendingLabel;
        }
        else if(languageCode.equalsIgnoreCase("ru")) {
            return RussianStrings.sendingLabel;
        }
        else if(languageCode.equalsIgnoreCase("fr")) {
            return FrenchStrings.sendingLabel;
        }
        else if(languageCode.equalsIgnoreCase("pt-br")) {
            return PortugueseStrings.sendingLabel;
        }
        else if(languageCode.equalsIgnoreCase("es")) {
            return SpanishStrings.sendingLabel;
        }
        else if(languageCode.equalsIgnoreCase("ro")) {
            return RomanianStrings.sendingLabel;
        }
        return DefaultStrings.sendingLabel;
    }

    /**
     * Only five codes are checked; "es", "it" and "ru" get "Invalid email".
     */
    public String getInvalidEmailMessage() {
        if(languageCode.equalsIgnoreCase("pt")) {
            return PortugueseStrings.invalidEmailMessage;
        }
        else if(languageCode.equalsIgnoreCase("pt-br")) {
            return PortugueseStrings.invalidEmailMessage;
        }
        else if(languageCode.equalsIgnoreCase("de")) {
            return GermanStrings.invalidEmailMessage;
        }
        else if(languageCode.equalsIgnoreCase("fr")) {
            return FrenchStrings.invalidEmailMessage;
        }
        else if(languageCode.equalsIgnoreCase("ro")) {
            return RomanianStrings.invalidEmailMessage;
        }
        return DefaultStrings.invalidEmailMessage;
    }

    /**
     * Not localized: always the default prefix plus a space and the number. For example, min 5
     * gives "Min: 5", and -2 gives "Min: -2".
     */
    public String getMinValueLabel(int min) {
        return DefaultStrings.minLabel + " " + min;
    }

    /**
     * Null or empty falls back to "pt", while an unmatched code gets English. For example,
     * setLanguage("") makes getLiveLabel return "Em Direto", but setLanguage("nl") returns "Live".
     */
    public synchronized void setLanguage(String languageCode) {
        if(languageCode == null || languageCode.isEmpty()) {
            languageCode = "pt";
        }
        this.languageCode = languageCode;
    }

    /**
     * No "ro" branch, since RomanianStrings has no errorMessage, so Romanian gets the English
     * text.
     */
    public String getErrorMessage() {
        if(languageCode.equalsIgnoreCase("pt")) {
            return PortugueseStrings.errorMessage;
        }
        else if(languageCode.equalsIgnoreCase("pt-br")) {
            return PortugueseStrings.errorMessage;
        }
        else if(languageCode.equalsIgnoreCase("fr")) {
            return FrenchStrings.errorMessage;
        }
        else if(languageCode.equalsIgnoreCase("de")) {
            return GermanStrings.errorMessage;
        }
        else if(languageCode.equalsIgnoreCase("es")) {
            return SpanishStrings.errorMessage;
        }
        else if(languageCode.equalsIgnoreCase("it")) {
            return ItalianStrings.errorMessage;
        }
        else if(languageCode.equalsIgnoreCase("ru")) {
            return RussianStrings.errorMessage;
        }
        return DefaultStrings.errorMessage;
    }

    /**
     * Checks all eight codes the class handles.
     */
    public String getThankYouMessage() {
        if(languageCode.equalsIgnoreCase("pt")) {
            return PortugueseStrings.thankYouMessage;
        }
        else if(languageCode.equalsIgnoreCase("pt-br")) {
            return PortugueseStrings.thankYouMessage;
        }
        else if(languageCode.equalsIgnoreCase("es")) {
            return SpanishStrings.thankYouMessage;
        }
        else if(languageCode.equalsIgnoreCase("de")) {
            return GermanStrings.thankYouMessage;
        }
        else if(languageCode.equalsIgnoreCase("ro")) {
            return RomanianStrings.thankYouMessage;
        }
        else if(languageCode.equalsIgnoreCase("fr")) {
            return FrenchStrings.thankYouMessage;
        }
        else if(languageCode.equalsIgnoreCase("ru")) {
            return RussianStrings.thankYouMessage;
        }
        else if(languageCode.equalsIgnoreCase("it")) {
            return ItalianStrings.thankYouMessage;
        }
        return DefaultStrings.thankYouMessage;
    }


    /**
     * Empty common supertype with no fields, so each getter must name a concrete class. A getter
     * can only branch to a class that declares the field it reads, or it will not compile;
     * supporting a language in a getter means adding the field to that class first.
     */
    static class LocaleStringsBase {

    }

    /**
     * Every getter ends here when no code matches. It is the only class with minLabel. The fields
     * are static and not final, so assigning one changes it for every LocaleStrings object.
     */
    static class DefaultStrings extends LocaleStringsBase {
        static String openAppHint = "Click to open the application";
        static String checkInternetMessage = "Please, check your Internet connection";
        static String sendEmailLabel = "Send email";
        static String sendingLabel = "Sending...";
        static String sendLabel = "Send";
        static String requiredFieldMessage = "This field is required";
        static String minLabel = "Min:";
        static String invalidEmailMessage = "Invalid email";
        static String thankYouMessage = "Thank you for your message";
        static String errorMessage = "Something went wrong. Please, try again later";
        static String liveLabel = "Live";
    }

    /**
     * Serves both "pt" and "pt-br", and it is the language setLanguage picks for a null or empty
     * code.
     */
    static class PortugueseStrings extends LocaleStringsBase {
        static String openAppHint = "Clique para abrir a aplicação";
        static String checkInternetMessage = "Por favor verifique a sua ligação à internet";
        static String sendEmailLabel = "Enviar email";
        static String sendingLabel = "A enviar...";
        static String sendLabel = "Enviar";
        static String requiredFieldMessage = "Campo obrigatório";
        static String invalidEmailMessage = "Email inválido";
        static String thankYouMessage = "Obrigado pela sua mensagem";
        static String errorMessage = "Erro. Por favor, tente novamente mais tarde.";
        static String liveLabel = "Em Direto";
    }


    /**
     * Has no invalidEmailMessage, so getInvalidEmailMessage has no "es" branch.
     */
    static class SpanishStrings extends LocaleStringsBase {
        static String openAppHint = "Clic aquí para abrir la aplicación";
        static String checkInternetMessage = "Por favor verifique su conexión a internet";
        static String sendEmailLabel = "Enviar email";
        static String sendingLabel = "Enviando";
        static String sendLabel = "Enviar";
        static String requiredFieldMessage = "Campo requerido";
        static String thankYouMessage = "Gracias por tu mensaje";
        static String errorMessage = "Error. Por favor, inténtalo de nuevo más tarde.";
        static String liveLabel = "En Vivo";
    }


    /**
     * Has no sendEmailLabel or sendingLabel, and its openAppHint is the English text.
     */
    static class GermanStrings extends LocaleStringsBase {
        static String openAppHint = "Click to open the application";
        static String checkInternetMessage = "Bitte überprüfen Sie Ihre Internetverbindung";
        static String sendLabel = "Senden";
        static String requiredFieldMessage = "Pflichtfeld";
        static String thankYouMessage = "Vielen Dank für Ihre Nachricht";
        static String errorMessage = "Etwas ist schief gelaufen. Bitte versuchen Sie es später nochmal";
        static String invalidEmailMessage = "ungültige E-Mail";
        static String liveLabel = "Live";
    }

    /**
     * Its sendingLabel equals the English default.
     */
    static class FrenchStrings extends LocaleStringsBase {
        static String openAppHint = "cliquez pour ouvrir l'application";
        static String checkInternetMessage = "Vérifiez votre connexion Internet";
        static String sendEmailLabel = "Envoyer un mail";
        static String sendingLabel = "Sending...";
        static String sendLabel = "Envoyer";
        static String errorMessage = "Erreur. Veuillez réessayer plus tard.";
        static String thankYouMessage = "Merci pour votre message.";
        static String requiredFieldMessage = "obligatoire";
        static String invalidEmailMessage = "E-mail invalide";
        static String liveLabel = "Live";
    }


    /**
     * Has no requiredFieldMessage or invalidEmailMessage, so those getters have no "ru" branch.
     */
    static class RussianStrings extends LocaleStringsBase {
        static String openAppHint = "нажмите, чтобы открыть приложение";
        static String checkInternetMessage = "пожалуйста подключения к Интернету";
        static String sendLabel = "Отправка";
        static String sendingLabel = "Отправка";
        static String liveLabel = "Живой";
        static String sendEmailLabel = "Отправить";
        static String errorMessage = "Что то пошло не так. Пробуйте позже";
        static String thankYouMessage = "Спасибо за обращение";
    }


    /**
     * Static fields are hidden, not overridden, so a Portuguese field read through this class
     * gives the Portuguese value; liveLabel is hidden by this class's own value.
     */
    static class BrazilianPortugueseStrings extends PortugueseStrings {
        static String liveLabel = "NO AR";
    }

    /**
     * Has no requiredFieldMessage or invalidEmailMessage, so those getters have no "it" branch.
     */
    static class ItalianStrings extends LocaleStringsBase {
        static String openAppHint = "clicca per aprire l'applicazione";
        static String checkInternetMessage = "Verificare la connessione a Internet";
        static String sendEmailLabel = "Invia una email";
        static String sendingLabel = "Sending...";
        static String sendLabel = "Inviare";
        static String errorMessage = "Errore. Per favore, riprovare più tardi.";
        static String thankYouMessage = "Grazie per il vostro messaggio.";
        static String liveLabel = "In diretta";
    }

    /**
     * Apart from sendEmailLabel and sendLabel, its values equal the English defaults. It has no
     * errorMessage.
     */
    static class RomanianStrings extends LocaleStringsBase {
        static String openAppHint = "Click to open the application";
        static String checkInternetMessage = "Please, check your Internet connection";
        static String sendEmailLabel = "Trimite email";
        static String sendingLabel = "Sending...";
        static String sendLabel = "Trimite";
        static String requiredFieldMessage = "This field is required";
        static String liveLabel = "Live";
        static String invalidEmailMessage = "Invalid email";
        static String thankYouMessage = "Thank you for your message";
    }



}
