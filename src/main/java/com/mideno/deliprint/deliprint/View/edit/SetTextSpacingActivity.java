/*
 * Lets the user edit a letter-spacing and a line-spacing value and hands both back to the caller.
 * The caller's extras fill two text fields, the four step buttons rewrite those fields in place,
 * and save parses the fields and returns them as result extras. The two float fields are read only
 * once, to fill the text fields.
 */
package com.mideno.deliprint.deliprint.View.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SetTextSpacingActivity extends BaseActivity implements View.OnClickListener {

    ImageView imgBack;
    TextView save;
    RelativeLayout titleLy;
    EditText lineTv;
    ImageView lineDecrese;
    ImageView lineAdd;
    EditText spacingTv;
    ImageView spacingDecrese;
    ImageView spacingAdd;
    LinearLayout ly1;
    private float letter_spacing;
    private float line_spacing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settextspacing);

        initBindView();

        // A missing extra falls back to 0, so the field then shows "0.0".
        letter_spacing = getIntent().getFloatExtra("letter_spacing",0);
        line_spacing = getIntent().getFloatExtra("line_spacing",0);

        spacingTv.setText(letter_spacing+"");
        lineTv.setText(line_spacing+"");
        lineTv.setSelection(lineTv.getText().length());

    }

    private void initBindView(){
        imgBack = (ImageView) findViewById(R.id.img_back);
        save = (TextView) findViewById(R.id.save);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        lineTv = (EditText) findViewById(R.id.line_tv);
        lineDecrese = (ImageView) findViewById(R.id.line_decrese);
        lineAdd = (ImageView) findViewById(R.id.line_add);
        spacingTv = (EditText) findViewById(R.id.spacing_tv);
        spacingDecrese = (ImageView) findViewById(R.id.spacing_decrese);
        spacingAdd = (ImageView) findViewById(R.id.spacing_add);
        ly1 = (LinearLayout) findViewById(R.id.ly1);

        imgBack.setOnClickListener(this);
        save.setOnClickListener(this);
        lineDecrese.setOnClickListener(this);
        lineAdd.setOnClickListener(this);
        spacingDecrese.setOnClickListener(this);
        spacingAdd.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The US symbols force a '.' decimal separator, so a formatted value such as "1.5" can be
        // parsed back by Float.valueOf on the next click or on save; a comma separator would make
        // that parse fail.
        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        try {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;

            case R.id.save:
                Intent mIntent = new Intent();
                // Both fields are read back as floats only on save, so whatever number they hold at
                // that moment is what gets returned.
                mIntent.putExtra("letter_spacing",Float.valueOf(spacingTv.getText().toString()));
                mIntent.putExtra("line_spacing",Float.valueOf(lineTv.getText().toString()));
                // The result code is StickerActivity.SET_TEXT_SPACING rather than RESULT_OK; the
                // spacing values travel only in the extras.
                setResult(StickerActivity.SET_TEXT_SPACING,mIntent);
                finish();
                break;

            case R.id.line_add:
                // Line spacing moves in steps of 0.5, e.g. "1.0" becomes "1.5".
                float line = Float.valueOf(lineTv.getText().toString());
                line+=0.5F;
                if (line <0 ){
                    return;
                }
                lineTv.setText(df.format(line)+"");
                lineTv.setSelection(lineTv.getText().toString().length());
                break;

            case R.id.line_decrese:
                float line1 = Float.valueOf(lineTv.getText().toString());
                line1-= 0.5F;
                // A step below zero returns before setText, so the field keeps its old value; from
                // "0.0" a decrease leaves it at "0.0".
                if (line1 <0 ){
                    return;
                }
                lineTv.setText(df.format(line1)+"");
                lineTv.setSelection(lineTv.getText().toString().length());
                break;

            case R.id.spacing_add:
                // Letter spacing moves in steps of 0.2; the sum is a float, and the one-decimal
                // format rounds away float error, e.g. 0.4F + 0.2F shows as "0.6".
                float spacing = Float.valueOf(spacingTv.getText().toString());
                spacing+= 0.2F;
                if (spacing <0 ){
                    return;
                }
                double spa = spacing ;
                df.format(spa);
                spacingTv.setText(df.format(spa)+"");
                spacingTv.setSelection(spacingTv.getText().toString().length());
                break;

            case R.id.spacing_decrese:
                float spacing1 = Float.valueOf(spacingTv.getText().toString());
                spacing1-= 0.2F;
                // e.g. "0.1" minus 0.2 is about -0.1, so the click is ignored and "0.1" remains.
                if (spacing1 <0){
                    return;
                }
                double spa1 = spacing1 ;
                df.format(spa1);
                spacingTv.setText(df.format(spa1)+"");
                spacingTv.setSelection(spacingTv.getText().toString().length());
                break;
        }
        } catch (NumberFormatException e) {
            return;
        }
    }
}
