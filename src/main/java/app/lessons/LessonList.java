/*
 * Holds a fixed, app-wide list of thirty Lesson entries, created once when the class is first
 * loaded. Each entry pairs a Russian title with a translated subtitle, a float set to 0.0F and an
 * image name of the form mN_200_px, where N runs from 1 to 30 in list order.
 */
package app.lessons;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import tj.yoqub.russian_lessons.Lesson;

// Built-in list of lessons shown in the app
public abstract class LessonList {
    /**
     * The list is public, static and a mutable ArrayList, so every reader shares one instance and
     * any change made through it is seen everywhere. Index order is the order written here:
     * position 0 is "Здравствуйте!" with m1_200_px and position 29 is the last test part with
     * m30_200_px, so position N pairs with image mN+1. The last seven entries, positions 23 to 29,
     * are the test parts.
     */
    public static final ArrayList<Lesson> lessons = CollectionsKt.arrayListOf(new Lesson("Здравствуйте!", "Dars. Salom!", 0.0F, "m1_200_px"), new Lesson("Давайте познакомимся", "Keling, tanishaylik", 0.0F, "m2_200_px"), new Lesson("Родной язык", "Ona tili", 0.0F, "m3_200_px"), new Lesson("Моя семья", "Mening oilam", 0.0F, "m4_200_px"), new Lesson("Где вы живете?", "Siz qaerda yashaysiz?", 0.0F, "m5_200_px"), new Lesson("Сколько вам лет?", "Sizning yoshingiz nechada?", 0.0F, "m6_200_px"), new Lesson("Моя работа", "Mening ishim", 0.0F, "m7_200_px"), new Lesson("Кафе", "Kafe", 0.0F, "m8_200_px"), new Lesson("Транспорт", "Transport", 0.0F, "m9_200_px"), new Lesson("Свободное время", "Bo’sh vaqt", 0.0F, "m10_200_px"), new Lesson("Идем в гости", "Mehmonga borayapmiz", 0.0F, "m11_200_px"), new Lesson("Погода", "Ob-havo", 0.0F, "m12_200_px"), new Lesson("Новая работа", "Yangi ish", 0.0F, "m13_200_px"), new Lesson("Наш город", "Bizning shahar", 0.0F, "m14_200_px"), new Lesson("Спорт", "Sport", 0.0F, "m15_200_px"), new Lesson("Как вы себя чувствуете?", "Siz o’zingizni qanday his qilayapsiz ?", 0.0F, "m16_200_px"), new Lesson("Новости", "Yangiliklar", 0.0F, "m17_200_px"), new Lesson("В банке", "Bankda", 0.0F, "m18_200_px"), new Lesson("В школе", "Maktabda", 0.0F, "m19_200_px"), new Lesson("В парке", "Parkda", 0.0F, "m20_200_px"), new Lesson("Досуг и развлечения", "Bo'sh vaqt va o'yin -kulgi", 0.0F, "m21_200_px"), new Lesson("Разговор по телефону", "Telefonda so’zlashuv", 0.0F, "m22_200_px"), new Lesson("Учёба", "O’qish", 0.0F, "m23_200_px"), new Lesson("Тест по русскому языку. Часть 1.", "Mehnat migrantlari uchun test. 1. Qism", 0.0F, "m24_200_px"), new Lesson("Тест по русскому языку. Часть 2.", "Mehnat migrantlari uchun test. 2. Qism", 0.0F, "m25_200_px"), new Lesson("Тест по русскому языку. Часть 3.", "Dars Mehnat migrantlari uchun test. 3. Qism", 0.0F, "m26_200_px"), new Lesson("Тест по русскому языку. Часть 4.", "Mehnat migrantlari uchun test.4. Qism", 0.0F, "m27_200_px"), new Lesson("Тест по русскому языку. Часть 4. Продолжение", "Mehnat migrantlari uchun test. 4 qism. Davomi", 0.0F, "m28_200_px"), new Lesson("Тест по русскому языку. Часть 5.", "Mehnat migrantlari uchun test. 5 Qism", 0.0F, "m29_200_px"), new Lesson("Тест по русскому языку. Часть 6.", "Mehnat migrantlari uchun test. 6 qism.", 0.0F, "m30_200_px"));
}
