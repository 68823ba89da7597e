/*
 * Page for translation and settings. It inflates its layout and restores saved choices from the
 * default SharedPreferences into the widgets and the shared constans fields. Each later change is
 * written back to both. Spinner entries come from getResourse and are turned into language codes
 * through map, which initKV fills before any lookup. Translation runs on a worker thread that
 * calls httpUtil and jsonTools, then posts the text to mHandler so that outedit is written on the
 * main thread.
 */
package com.example.zs.redpoint;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class mainPageFragment extends Fragment {
    /**
     * Maps a spinner display name to its language code. Looking up a name that is not a key
     * returns null.
     */
    private Map<String, String> map = new HashMap<String, String>();
    private EditText inedit;
    private EditText outedit;
    private Button translatButton;
    private Button ClearButton;
    private SwitchView adsorbentswitch;
    private SwitchView autoPasteSwitch;//自动粘贴的开关
    private Spinner spinner;
    private ArrayAdapter<String> adapter;
    //点击事件执行耗时操作后，handle更新UI
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            outedit.setText(msg.obj.toString());
        }
    };


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        // Must run before the map lookups below, otherwise TargetLanguage would be set to null.
        initKV();
        autoPasteSwitch = (SwitchView) v.findViewById(R.id.switch2);
        spinner = (Spinner) v.findViewById(R.id.TargetSpinner);//翻译目标语言选择下拉框
        adsorbentswitch = (SwitchView) v.findViewById(R.id.adsorbentswitch);//悬浮窗的吸附开关
        // getResourse builds a new list on each call; its order defines the spinner positions.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, getResourse());
        spinner.setAdapter(adapter);
        inedit = (EditText) v.findViewById(R.id.inputEdit);
        outedit = (EditText) v.findViewById(R.id.outputEdit);
        translatButton = (Button) v.findViewById(R.id.translatButton);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        //获取之前存储的信息 spinner的选择项以及显示的文字用于填充到spinner中 此处为第一次安装打开app的默认语言
        String targetzh = sharedPreferences.getString("targetzh", "中文");
        // The stored display name is found by its position in the same ordered list; on first run
        // the default is the first entry, index 0.
        spinner.setSelection(getResourse().indexOf(targetzh), true);
        // Sets the code now so a translation works even before the user picks a language.
        constans.TargetLanguage = map.get(targetzh);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String str = spinner.getItemAtPosition(position).toString();//str为语言的汉字表示
                constans.TargetLanguage = map.get(str);//TargetLanguage为语言的缩写表示
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                SharedPreferences.Editor editor = sp.edit();
                // "target" stores the code and "targetzh" the display name; only "targetzh" is
                // read back in this class.
                editor.putString("target", map.get(str));
                editor.putString("targetzh", str);
                // commit writes synchronously and returns whether it succeeded; the result is not
                // checked.
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Each toggle writes the preference, updates constans, commits, and then sets the switch
        // state explicitly so the visible switch matches the stored value.
        autoPasteSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("autoPaste", true);
                constans.autoPaste = true;//允许粘贴板自动粘贴
                editor.commit();
                autoPasteSwitch.setState(true);
            }

            @Override
            public void toggleToOff() {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("autoPaste", false);
                constans.autoPaste = false;//禁止粘贴板自动粘贴
                editor.commit();
                autoPasteSwitch.setState(false);
            }
        });
        // Same pattern as the auto-paste switch, using the "adsorbentswitch" key and
        // constans.adsorbentswitch.
        adsorbentswitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("adsorbentswitch", true);
                constans.adsorbentswitch = true;//悬浮窗可跟着上一个app一起关闭
                editor.commit();
                adsorbentswitch.setState(true);
            }

            @Override
            public void toggleToOff() {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("adsorbentswitch", false);
                constans.adsorbentswitch = false;//悬浮窗随上一个app一起关闭
                editor.commit();
                adsorbentswitch.setState(false);
            }
        });
        translatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network request runs off the main thread, which Android requires; the result
                // comes back through mHandler.
                new Thread() {
                    @Override
                    public void run() {
                        String temp = inedit.getText().toString();
                        // The input is converted by ButtonInMainWindow.ConvertStr before the
                        // request. A null result from decodeJson becomes an empty string, so the
                        // output box is cleared instead of breaking.
                        String str = jsonTools.decodeJson(httpUtil.requestJson(constans.TargetLanguage, ButtonInMainWindow.ConvertStr(temp)));
                        Message msg = new Message();
                        if (str != null) msg.obj = str;
                        else msg.obj = "";
                        // mHandler writes the text whatever this code is; it does not check the
                        // value.
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }
                }.start();
            }

        });
        ClearButton = (Button) v.findViewById(R.id.clearButton);
        ClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClearButton.setTextColor(Color.BLACK);
                inedit.setText("");
                outedit.setText("");
            }
        });
        inedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //显示之前记录的信息 此处显示自动剪切板还有悬浮窗的吸附的初始开关状态
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // Switches are restored from preferences, defaulting to off on first run. Both are also
        // copied into constans.
        autoPasteSwitch.setState(sp.getBoolean("autoPaste", false));
        constans.autoPaste = sp.getBoolean("autoPaste", false);
        constans.adsorbentswitch = sp.getBoolean("adsorbentswitch", false);
        adsorbentswitch.setState(sp.getBoolean("adsorbentswitch", false));
        return v;
    }

    //生成spinner的数据
    private List<String> getResourse() {
        List<String> list = new ArrayList<String>();
        list.add("中文");
        list.add("英语");
        list.add("日语");
        list.add("韩语");
        list.add("西班牙语");
        list.add("法语");
        list.add("泰语");
        list.add("阿拉伯语");
        list.add("葡萄牙语");
        list.add("粤语");
        list.add("文言文");
        list.add("德语");
        list.add("意大利语");
        list.add("荷兰语");
        list.add("希腊语");
        return list;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

   // 该方法的目的是生成映射表，用于语言缩写和汉字表示之间的映射，k：语言选择项的汉字表示，v：同一语言的缩写表示
    public void initKV() {
        map.put("中文", "zh");
        map.put("英语", "en");
        map.put("日语", "jp");
        map.put("韩语", "kor");
        map.put("西班牙语", "spa");
        map.put("法语", "fra");
        map.put("泰语", "th");
        map.put("阿拉伯语", "ara");
        map.put("葡萄牙语", "pt");
        map.put("粤语", "yue");
        map.put("文言文", "wyw");
        map.put("德语", "de");
        map.put("意大利语", "it");
        map.put("荷兰语", "nl");
        map.put("希腊语", "el");
    }

}
