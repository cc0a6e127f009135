package app.ads;

/** The ad network the app loads its banners, interstitials and native ads from. */
public enum AdProvider {
    Yandex,
    Admob
}
