/*
 * Shows three grids of labelled image items and starts PdfActivity with a file name and a title
 * when an item is tapped. onCreate binds the three grid views from the layout, then calls
 * initData1, initData2 and initData3 in turn. Each of these builds its own list of CommonBean
 * entries, gives it to a Fragment2Adapter, installs a click listener that switches on the tapped
 * position, and then sizes its grid with setListViewHeightBasedOnChildren. Each listener reads the
 * same list instance its adapter shows, so a tap maps to a title and a hard-coded file name by
 * index alone. Positions with no file show a toast built from the no_data string instead of
 * opening anything.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.Fragment2Adapter;
import com.syriria.nl100.bean.CommonBean;
import com.syriria.nl100.utils.ToastUtil;
import com.syriria.nl100.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state besides the three grid references. All item data lives in local lists captured by
 * the anonymous click listeners, so those lists are rebuilt each time onCreate runs and live as
 * long as their listeners.
 */
public class FunctionTableActivity extends BaseActivity {

    /**
     * Grid for the first list. It is assigned once in onCreate and read only by initData1; mGv2
     * and mGv3 follow the same pattern for initData2 and initData3.
     */
    private MyGridView mGv;
    private MyGridView mGv2;
    private MyGridView mGv3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires the call through to the superclass onCreate, and it comes first so
        // BaseActivity's own onCreate runs before any view work here.
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below. Otherwise they find
        // nothing and return null, and the later setAdapter calls would throw a
        // NullPointerException.
        setContentView(R.layout.activity_function_table);
        mGv = findViewById(R.id.gv_car_1);
        mGv2 = findViewById(R.id.gv_car_2);
        mGv3 = findViewById(R.id.gv_car_3);
        // Each initDataN uses a grid field bound just above, so these calls must stay after the
        // findViewById lines. Their order among themselves only decides which grid is filled
        // first.
        initData1();
        initData2();
        initData3();
    }

    /**
     * Builds the 25-entry first list, binds it to mGv, maps each tapped position to a document or
     * a toast, and then fixes mGv's height so all its rows fit.
     */
    private void initData1() {
        // Declared final because the anonymous listener below reads it when a tap happens, long
        // after this method returns. The order of the add calls defines the positions that the
        // switch cases rely on.
        final List<CommonBean> data = new ArrayList<>();
        // Each entry pairs a string resource with a mipmap icon. The icon resources are reused by
        // index across all three lists, so an icon is not unique to one label.
        data.add(new CommonBean(getString(R.string.acura), R.mipmap.car0));
        data.add(new CommonBean(getString(R.string.honda), R.mipmap.car02));
        data.add(new CommonBean(getString(R.string.daihatsu), R.mipmap.car03));
        data.add(new CommonBean(getString(R.string.toyota), R.mipmap.car04));
        data.add(new CommonBean(getString(R.string.lexus), R.mipmap.car05));
        data.add(new CommonBean(getString(R.string.scion), R.mipmap.car06));
        data.add(new CommonBean(getString(R.string.nissan), R.mipmap.car07));
        data.add(new CommonBean(getString(R.string.infiniti), R.mipmap.car08));
        data.add(new CommonBean(getString(R.string.subaru), R.mipmap.car09));
        data.add(new CommonBean(getString(R.string.mitsubishi), R.mipmap.car10));
        data.add(new CommonBean(getString(R.string.suzuki), R.mipmap.car11));
        data.add(new CommonBean(getString(R.string.isuzu), R.mipmap.car12));
        data.add(new CommonBean(getString(R.string.hyundai), R.mipmap.car13));
        data.add(new CommonBean(getString(R.string.genesis), R.mipmap.car14));
        data.add(new CommonBean(getString(R.string.kia), R.mipmap.car15));
        data.add(new CommonBean(getString(R.string.mazda), R.mipmap.car17));
        data.add(new CommonBean(getString(R.string.ssangyong), R.mipmap.car18));
        data.add(new CommonBean(getString(R.string.daewoo), R.mipmap.car19));
        data.add(new CommonBean(getString(R.string.tata), R.mipmap.car20));
        data.add(new CommonBean(getString(R.string.mahindra), R.mipmap.car21));
        data.add(new CommonBean(getString(R.string.maruti), R.mipmap.car22));
        data.add(new CommonBean(getString(R.string.changan), R.mipmap.car23));
        data.add(new CommonBean(getString(R.string.great_wall), R.mipmap.car24));
        data.add(new CommonBean(getString(R.string.holden), R.mipmap.car25));
        data.add(new CommonBean(getString(R.string.iveco), R.mipmap.car26));
        // The adapter receives the same list object the listener reads, so the position passed to
        // onItemClick indexes straight into data.
        Fragment2Adapter fragment2Adapter = new Fragment2Adapter(this, data);
        mGv.setAdapter(fragment2Adapter);
        // The listener is registered after setAdapter, but it only runs on taps, so the two steps
        // could be swapped. What matters is that it closes over this same data list.
        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every position from 0 to 24 has a case, and there is no default, so a position
                // without a case would do nothing. Inserting an entry shifts every later position.
                // For example, after an insert at index 3 the lexus entry moves to position 5, a
                // toast case, while case 4 would open Lexus.pdf under the toyota title.
                switch (position) {
                    case 0:
                        // FunctionTableActivity.this is the enclosing activity. It is the Context
                        // for the explicit Intent and also the caller that launches it. The uri
                        // extra is only a bare file name; how it is resolved is left to
                        // PdfActivity.
                        Intent intent = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent.putExtra("uri", "Acura.pdf");
                        // The title comes from the list entry at the tapped position. Title and
                        // file stay paired only while the list order and the case numbers agree.
                        intent.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent);
                        break;
                    case 1:
                        Intent intent2 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent2.putExtra("uri", "Honda.pdf");
                        intent2.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent3.putExtra("uri", "Daihatsu.pdf");
                        intent3.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent3);
                        break;
                    case 3:
                        Intent intent4 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent4.putExtra("uri", "Toyota.pdf");
                        intent4.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent4);
                        break;
                    case 4:
                        Intent intent5 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent5.putExtra("uri", "Lexus.pdf");
                        intent5.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent5);
                        break;
                    // Positions 5, 13, 20 and 21 share one body through fall-through. They start
                    // no activity and only show the no_data text via ToastUtil.
                    case 5:
                    case 13:
                    case 20:
                    case 21:
                        ToastUtil.showToast(FunctionTableActivity.this, getString(R.string.no_data));
                        break;
                    case 6:
                        Intent intent6 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent6.putExtra("uri", "Nissan.pdf");
                        intent6.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent6);
                        break;
                    case 7:
                        Intent intent7 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent7.putExtra("uri", "Infiniti.pdf");
                        intent7.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent7);
                        break;
                    case 8:
                        Intent intent8 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent8.putExtra("uri", "Subaru.pdf");
                        intent8.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent8);
                        break;
                    case 9:
                        Intent intent9 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent9.putExtra("uri", "Mitsubishi.pdf");
                        intent9.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent9);
                        break;
                    case 10:
                        Intent intent10 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent10.putExtra("uri", "Suzuki.pdf");
                        intent10.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent10);
                        break;
                    case 11:
                        Intent intent11 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent11.putExtra("uri", "Isuzu.pdf");
                        intent11.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent11);
                        break;
                    case 12:
                        Intent intent12 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent12.putExtra("uri", "Hyundai.pdf");
                        intent12.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent12);
                        break;
                    case 14:
                        Intent intent14 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent14.putExtra("uri", "Kia.pdf");
                        intent14.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent14);
                        break;
                    case 15:
                        Intent intent15 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent15.putExtra("uri", "Mazda.pdf");
                        intent15.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent15);
                        break;
                    // From here the local variable names such as intent19 no longer match the case
                    // labels. Names are only local; match a file to an entry by the case label and
                    // the list index, not by the variable.
                    case 16:

                        Intent intent19 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent19.putExtra("uri", "Ssangyong.pdf");
                        intent19.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent19);
                        break;
                    case 17:

                        Intent intent20 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent20.putExtra("uri", "Daewoo.pdf");
                        intent20.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent20);
                        break;
                    case 18:

                        Intent intent21 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent21.putExtra("uri", "Tata.pdf");
                        intent21.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent21);
                        break;
                    case 19:

                        Intent intent22 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent22.putExtra("uri", "Mahindra.pdf");
                        intent22.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent22);
                        break;
                    // Position 22 is the great_wall entry. Its file name contains a space, and it
                    // is passed unchanged in the extra.
                    case 22:
                        Intent intent25 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent25.putExtra("uri", "Great Wall.pdf");
                        intent25.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent25);
                        break;
                    case 23:
                        Intent intent26 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent26.putExtra("uri", "Holden.pdf");
                        intent26.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent26);
                        break;
                    // Position 24 is the last index of this 25-entry list. An entry appended after
                    // iveco would be position 25, and with no case for it a tap would do nothing.
                    case 24:
                        Intent intent27 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent27.putExtra("uri", "Iveco.pdf");
                        intent27.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent27);
                        break;
                }
            }
        });

        // Runs after setAdapter because the helper returns without changing anything when the grid
        // has no adapter. With 25 entries and a step of three, it measures positions 0, 3, …, 24,
        // which is nine rows.
        setListViewHeightBasedOnChildren(mGv);
    }

    /**
     * Same pattern as initData1, but for mGv2 with 41 entries. The entries come in two runs of add
     * calls, and positions simply continue across the blank line.
     */
    private void initData2() {
        final List<CommonBean> data = new ArrayList<>();
        data.add(new CommonBean(getString(R.string.audi), R.mipmap.car0));
        data.add(new CommonBean(getString(R.string.volkswagen), R.mipmap.car02));
        data.add(new CommonBean(getString(R.string.seat), R.mipmap.car03));
        data.add(new CommonBean(getString(R.string.skoda), R.mipmap.car04));
        data.add(new CommonBean(getString(R.string.bentley), R.mipmap.car05));
        data.add(new CommonBean(getString(R.string.lamborghini), R.mipmap.car06));
        data.add(new CommonBean(getString(R.string.ferrari), R.mipmap.car07));
        data.add(new CommonBean(getString(R.string.saab), R.mipmap.car08));
        data.add(new CommonBean(getString(R.string.maserati), R.mipmap.car09));
        data.add(new CommonBean(getString(R.string.abarth), R.mipmap.car10));
        data.add(new CommonBean(getString(R.string.mercedes_benz), R.mipmap.car11));
        data.add(new CommonBean(getString(R.string.smart), R.mipmap.car12));
        data.add(new CommonBean(getString(R.string.opel), R.mipmap.car13));
        data.add(new CommonBean(getString(R.string.vauxhall), R.mipmap.car14));
        data.add(new CommonBean(getString(R.string.aston_martin), R.mipmap.car15));
        data.add(new CommonBean(getString(R.string.bmw), R.mipmap.car17));
        data.add(new CommonBean(getString(R.string.mini), R.mipmap.car18));
        data.add(new CommonBean(getString(R.string.rolls_royce), R.mipmap.car19));
        data.add(new CommonBean(getString(R.string.rover), R.mipmap.car20));
        data.add(new CommonBean(getString(R.string.pagani), R.mipmap.car21));
        data.add(new CommonBean(getString(R.string.peugeot), R.mipmap.car22));
        data.add(new CommonBean(getString(R.string.citroen), R.mipmap.car23));
        data.add(new CommonBean(getString(R.string.porsche), R.mipmap.car24));
        data.add(new CommonBean(getString(R.string.renault), R.mipmap.car25));
        data.add(new CommonBean(getString(R.string.dacia), R.mipmap.car26));

        // This entry is index 25, the first after the initial 25. The second run restarts the
        // icons at car01, so its icons repeat those used in the first run.
        data.add(new CommonBean(getString(R.string.jaguar), R.mipmap.car01));
        data.add(new CommonBean(getString(R.string.land_rover), R.mipmap.car02));
        data.add(new CommonBean(getString(R.string.volvo), R.mipmap.car03));
        data.add(new CommonBean(getString(R.string.lotus), R.mipmap.car04));
        data.add(new CommonBean(getString(R.string.lada), R.mipmap.car05));
        data.add(new CommonBean(getString(R.string.fiat), R.mipmap.car06));
        data.add(new CommonBean(getString(R.string.lancia), R.mipmap.car07));
        data.add(new CommonBean(getString(R.string.alfa_romeo), R.mipmap.car08));
        data.add(new CommonBean(getString(R.string.piaggio), R.mipmap.car09));
        data.add(new CommonBean(getString(R.string.tvr), R.mipmap.car10));
        data.add(new CommonBean(getString(R.string.ariel), R.mipmap.car11));
        data.add(new CommonBean(getString(R.string.mg), R.mipmap.car12));
        data.add(new CommonBean(getString(R.string.yugo), R.mipmap.car13));
        data.add(new CommonBean(getString(R.string.mcLaren), R.mipmap.car14));
        data.add(new CommonBean(getString(R.string.secma), R.mipmap.car15));
        data.add(new CommonBean(getString(R.string.morgan), R.mipmap.car17));
        // A separate adapter instance wraps this list, so the three grids never share an adapter
        // or a list.
        Fragment2Adapter fragment2Adapter = new Fragment2Adapter(this, data);
        mGv2.setAdapter(fragment2Adapter);
        mGv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each position from 0 to 40 has a case. Eight positions (4, 5, 17, 19, 34, 35, 37
                // and 38) fall through to the toast, and each of the other 33 opens its own file
                // name.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent.putExtra("uri", "Audi.pdf");
                        intent.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent);
                        break;
                    case 1:
                        Intent intent2 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent2.putExtra("uri", "Volkswagen.pdf");
                        intent2.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent3.putExtra("uri", "Seat.pdf");
                        intent3.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent3);
                        break;
                    case 3:
                        Intent intent4 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent4.putExtra("uri", "Skoda.pdf");
                        intent4.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent4);
                        break;
                    // Cases 4 and 5 sit next to the non-adjacent ones below only because they
                    // share a body. Their order in the switch does not matter, since every label
                    // is matched exactly.
                    case 4:
                    case 5:
                    case 17:
                    case 19:
                    case 34:
                    case 35:
                    case 37:
                    case 38:
                        ToastUtil.showToast(FunctionTableActivity.this, getString(R.string.no_data));
                        break;
                    case 6:
                        Intent intent6 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent6.putExtra("uri", "Ferrari.pdf");
                        intent6.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent6);
                        break;
                    case 7:
                        Intent intent7 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent7.putExtra("uri", "Saab.pdf");
                        intent7.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent7);
                        break;
                    case 8:
                        Intent intent8 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent8.putExtra("uri", "Maserati.pdf");
                        intent8.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent8);
                        break;
                    case 9:
                        Intent intent9 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent9.putExtra("uri", "Abarth.pdf");
                        intent9.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent9);
                        break;
                    case 10:
                        Intent intent10 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        // The file name here keeps the hyphen, and other names below keep spaces.
                        // Each name is sent exactly as written, so its spelling must match
                        // whatever PdfActivity looks up.
                        intent10.putExtra("uri", "Mercedes-Benz.pdf");
                        intent10.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent10);
                        break;
                    case 11:
                        Intent intent11 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent11.putExtra("uri", "Smart.pdf");
                        intent11.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent11);
                        break;
                    case 12:
                        Intent intent12 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent12.putExtra("uri", "Opel.pdf");
                        intent12.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent12);
                        break;
                    case 13:
                        Intent intent13 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent13.putExtra("uri", "Vauxhall.pdf");
                        intent13.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent13);
                        break;
                    case 14:
                        Intent intent14 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent14.putExtra("uri", "Aston Martin.pdf");
                        intent14.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent14);
                        break;
                    // Case 15 uses a variable named intent17, and case 16 uses intent18. As above,
                    // these names carry no meaning for the mapping.
                    case 15:
                        Intent intent17 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent17.putExtra("uri", "BMW.pdf");
                        intent17.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent17);
                        break;
                    case 16:

                        Intent intent18 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent18.putExtra("uri", "Mini.pdf");
                        intent18.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent18);
                        break;
                    case 18:
                        Intent intent19 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent19.putExtra("uri", "Rover.pdf");
                        intent19.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent19);
                        break;
                    case 20:
                        Intent intent20 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent20.putExtra("uri", "Peugeot.pdf");
                        intent20.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent20);
                        break;
                    case 21:
                        Intent intent21 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent21.putExtra("uri", "Citroen.pdf");
                        intent21.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent21);
                        break;
                    case 22:
                        Intent intent22 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent22.putExtra("uri", "Porsche.pdf");
                        intent22.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent22);
                        break;
                    case 23:
                        Intent intent23 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent23.putExtra("uri", "Renault.pdf");
                        intent23.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent23);
                        break;
                    case 24:
                        Intent intent24 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent24.putExtra("uri", "Dacia.pdf");
                        intent24.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent24);
                        break;
                    case 25:
                        Intent intent25 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent25.putExtra("uri", "Jaguar.pdf");
                        intent25.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent25);
                        break;
                    case 26:
                        Intent intent26 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent26.putExtra("uri", "Land Rover.pdf");
                        intent26.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent26);
                        break;
                    case 27:
                        Intent intent27 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent27.putExtra("uri", "Volvo.pdf");
                        intent27.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent27);
                        break;
                    case 28:
                        Intent intent28 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent28.putExtra("uri", "Lotus.pdf");
                        intent28.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent28);
                        break;
                    case 29:
                        Intent intent29 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent29.putExtra("uri", "Lada.pdf");
                        intent29.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent29);
                        break;
                    case 30:
                        Intent intent30 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent30.putExtra("uri", "Fiat.pdf");
                        intent30.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent30);
                        break;
                    case 31:
                        Intent intent31 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent31.putExtra("uri", "Lancia.pdf");
                        intent31.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent31);
                        break;
                    case 32:
                        Intent intent32 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent32.putExtra("uri", "Alfa Romeo.pdf");
                        intent32.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent32);
                        break;
                    case 33:
                        Intent intent33 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent33.putExtra("uri", "Piaggio.pdf");
                        intent33.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent33);
                        break;
                    case 36:
                        Intent intent36 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent36.putExtra("uri", "MG.pdf");
                        intent36.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent36);
                        break;
                    // Position 39 is the secma entry, and 40, the morgan entry, is the last index
                    // of the 41-entry list. The cases between 33 and 39 alternate between
                    // documents and toasts, so check the toast group above before adding one here.
                    case 39:
                        Intent intent39 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent39.putExtra("uri", "Secma.pdf");
                        intent39.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent39);
                        break;
                    case 40:

                        Intent intent43 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent43.putExtra("uri", "Morgan.pdf");
                        intent43.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent43);
                        break;
                }
            }
        });

        // 41 entries make the loop visit positions 0, 3, …, 39. That is fourteen iterations, so
        // fourteen row heights are summed.
        setListViewHeightBasedOnChildren(mGv2);
    }

    /**
     * Same pattern for mGv3 with 24 entries. The last four entries all use the car26 icon, so
     * several items share one image.
     */
    private void initData3() {
        final List<CommonBean> data = new ArrayList<>();
        data.add(new CommonBean(getString(R.string.gm), R.mipmap.car0));
        data.add(new CommonBean(getString(R.string.gmc), R.mipmap.car02));
        data.add(new CommonBean(getString(R.string.buick), R.mipmap.car03));
        data.add(new CommonBean(getString(R.string.cadillac), R.mipmap.car05));
        data.add(new CommonBean(getString(R.string.chevrolet), R.mipmap.car06));
        data.add(new CommonBean(getString(R.string.hummer), R.mipmap.car07));
        data.add(new CommonBean(getString(R.string.pontiac), R.mipmap.car08));
        data.add(new CommonBean(getString(R.string.oldsmobile), R.mipmap.car09));
        data.add(new CommonBean(getString(R.string.regal), R.mipmap.car10));
        data.add(new CommonBean(getString(R.string.staurn), R.mipmap.car11));
        data.add(new CommonBean(getString(R.string.plymout), R.mipmap.car12));
        data.add(new CommonBean(getString(R.string.panoz), R.mipmap.car13));
        data.add(new CommonBean(getString(R.string.chrysler), R.mipmap.car14));
        data.add(new CommonBean(getString(R.string.jeep), R.mipmap.car15));
        data.add(new CommonBean(getString(R.string.dodge), R.mipmap.car17));
        data.add(new CommonBean(getString(R.string.ford), R.mipmap.car18));
        data.add(new CommonBean(getString(R.string.lincoln), R.mipmap.car22));
        data.add(new CommonBean(getString(R.string.mercury), R.mipmap.car23));
        data.add(new CommonBean(getString(R.string.roush), R.mipmap.car24));
        data.add(new CommonBean(getString(R.string.shellby), R.mipmap.car25));
        data.add(new CommonBean(getString(R.string.geo), R.mipmap.car26));
        data.add(new CommonBean(getString(R.string.saleen), R.mipmap.car26));
        data.add(new CommonBean(getString(R.string.tesla), R.mipmap.car26));
        data.add(new CommonBean(getString(R.string.triumph), R.mipmap.car26));
        Fragment2Adapter fragment2Adapter = new Fragment2Adapter(this, data);
        // The grid gets its own adapter before its listener and height are set, which the height
        // helper needs because it reads the items through getAdapter.
        mGv3.setAdapter(fragment2Adapter);
        mGv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 6, 9 and 12 to 15 open documents, and the other twelve (7, 8, 10,
                // 11 and 16 to 23) show the toast. Every index of the 24-entry list is covered.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent.putExtra("uri", "GM.pdf");
                        intent.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent);
                        break;
                    case 1:
                        Intent intent2 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent2.putExtra("uri", "GMC.pdf");
                        intent2.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent3.putExtra("uri", "Buick.pdf");
                        intent3.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent3);
                        break;
                    case 3:
                        Intent intent4 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent4.putExtra("uri", "Cadillac.pdf");
                        intent4.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent4);
                        break;
                    case 4:
                        Intent intent5 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent5.putExtra("uri", "Chevrolet.pdf");
                        intent5.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent5);
                        break;
                    case 5:
                        Intent intent6 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent6.putExtra("uri", "Hummer.pdf");
                        intent6.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent6);
                        break;
                    case 6:
                        Intent intent7 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent7.putExtra("uri", "Pontiac.pdf");
                        intent7.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent7);
                        break;
                    case 7:
                    case 8:
                    case 10:
                    case 11:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        // This single toast body serves all twelve fall-through labels above, so
                        // adding a file for one of them means moving its label out of this group
                        // into its own case.
                        ToastUtil.showToast(FunctionTableActivity.this, getString(R.string.no_data));
                        break;
                    // Position 9 is the only one from 7 to 11 that opens a document. Its title is
                    // taken from the list entry, not from the file name.
                    case 9:
                        Intent intent9 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent9.putExtra("uri", "Saturn.pdf");
                        intent9.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent9);
                        break;
                    case 12:
                        Intent intent12 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent12.putExtra("uri", "Chrysler.pdf");
                        intent12.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent12);
                        break;
                    case 13:
                        Intent intent13 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent13.putExtra("uri", "Jeep.pdf");
                        intent13.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent13);
                        break;
                    case 14:
                        Intent intent14 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent14.putExtra("uri", "Dodge.pdf");
                        intent14.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent14);
                        break;
                    case 15:
                        Intent intent15 = new Intent(FunctionTableActivity.this, PdfActivity.class);
                        intent15.putExtra("uri", "Ford.pdf");
                        intent15.putExtra("title", data.get(position).getName());
                        FunctionTableActivity.this.startActivity(intent15);
                        break;
                }
            }
        });
        // 24 entries make the loop visit positions 0, 3, …, 21, which is eight rows.
        setListViewHeightBasedOnChildren(mGv3);
    }

    /**
     * Sets a grid's layout height in pixels to the sum of one measured item per row, then applies
     * 10-pixel margins on every side. It is public, but only the three initData methods call it
     * here. The row count comes from the loop's step of three, not from the grid's own column
     * setting.
     */
    public void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        // With no adapter there is nothing to measure, so the grid's current layout params are
        // left untouched.
        if (listAdapter == null) {
            return;
        }

        // It starts at 0, so an adapter with no items gives a height of 0 and the grid keeps only
        // its margins.
        int totalHeight = 0;
        // 每行三列，只取每行第一项计算行高
        for (int i = 0;i<listAdapter.getCount();i+=3) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView makes the adapter build a fresh view on each call. The
            // view is only measured here and is never added to the grid.
            View listItem = listAdapter.getView(i, null, listView);
            // A MeasureSpec of 0 is UNSPECIFIED mode with size 0, so the item reports its natural
            // height with no limit from a parent. That height does not depend on the column width
            // the grid later gives the item.
            listItem.measure(0, 0); // 计算子项View 的宽高
            // For example, three rows measured at 120, 120 and 130 pixels leave totalHeight at
            // 370. No vertical spacing or padding is added between rows.
            totalHeight += listItem.getMeasuredHeight(); // 累加每行的高度
        }

        // The params object is changed in place and then passed back to the grid below. Its height
        // is set directly in pixels.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        // params.height最后得到整个GridView完整显示需要的高度
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        // The margin cast just above needs the grid's layout params to be MarginLayoutParams, and
        // the 10s are raw pixels, not dp. Setting the params back is what requests a new layout,
        // so the new height and margins take effect.
        listView.setLayoutParams(params);
    }
}
