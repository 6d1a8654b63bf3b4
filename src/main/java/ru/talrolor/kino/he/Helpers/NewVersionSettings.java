package ru.talrolor.kino.he.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import ru.talrolor.kino.he.R;

/**
 * Класс отвечает за запись и считывание настройки "Проверять обновления".
 */
public class NewVersionSettings {

    /**
     * Запись в настройки приложения значение
     */
    public static void Write(Context c, Boolean b) {
        SharedPreferences pref = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(c.getString(R.string.setting_check_for_update),b);
        editor.commit();
    }

    /**
     * Считывание настройки
     * @param c контекст приложения
     * @return  <p>true - включено искать обновления, </p>
     *          <p>false - выключено</p>
     */
    public static Boolean Read(Context c) {
        SharedPreferences pref = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // When the setting was never written, it defaults to true.
        return pref.getBoolean(c.getString(R.string.setting_check_for_update), true);
    }


    /**
     * Возвращает true только при первом вызове; при этом включает проверку обновлений.
     */
    public static Boolean IsFirstRun(Context c) {

        SharedPreferences pref = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // The stored flag means "has already run", so its default of false makes the first call
        // report a first run.
        boolean hasRun =  pref.getBoolean(c.getString(R.string.is_first_run), false);

        boolean isFirstRun = false;


        if(!hasRun)
        {
            // Uses the same "Global" file as Read and Write. Once the flag is stored, every later
            // call returns false.
            SharedPreferences.Editor editor = c.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
            editor.putBoolean(c.getString(R.string.is_first_run), true);
            editor.commit();
            isFirstRun = true;
            // Update checks are switched on explicitly on the first run.
            Write(c,true);

        }

        return isFirstRun;
    }
}
