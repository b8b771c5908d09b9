/*
 * Builds and plays an area-by-counting animation for a square (zfxMode) or a rectangle: numbered
 * unit squares wait beside a rows × cols outline and are moved onto it, first one at a time and
 * then a whole column or row per stage. After that the scene shows an equation for the product and
 * a general formula. The constructor fixes the dimensions, sizes the cells and places every shape,
 * many of them off to the right, and advance then runs a fixed chain of timed stages that slide
 * and zoom those shapes into view. Both methods read the shared fields rows, cols, cellSize,
 * originX, originY and rightX, and MathUtils.isHMulWEnabled() picks column order or row order in
 * both.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.LabeledRect;
import com.syreza.mathanimations.shapes.TransformedLabel;

import java.util.Locale;

/**
 *  动画：填方格法计算正方形、长方形面积
 */
public class AreaGridScene extends BaseScene {

    /**
     * True for the square variant; it selects the keyboard format, the caption keys and the
     * formula text.
     */
    boolean zfxMode;
    /**
     * Static, so these flags are shared by every instance and persist for the life of the class.
     */
    static boolean firstRunZfx = true;
    static boolean firstRunCfx = true;
    int rows, cols;
    float originX, originY;
    float baseX, baseY;
    LabeledRect gridFront, gridBack;
    /**
     * Holds one shape per unit cell in slots 0..cellCount-1, so cellCount must not exceed 128.
     */
    LabeledRect[] blocks = new LabeledRect[128];
    TransformedLabel widthLabel;
    TransformedLabel heightLabel;
    TransformedLabel alphaLabel;
    float cellSize;
    TransformedLabel rowLabel, colLabel;
    TransformedLabel topLabel, sideLabel;
    TransformedLabel rowCountLabel, colCountLabel;
    float formulaY;
    Arc sideArrow, topArrow;
    Arc leftArrow, bottomArrow;
    /**
     * X of the counting spot beside the grid where the unit square, its arrows and the "1" labels
     * sit.
     */
    float rightX;
    TransformedLabel productLabel;
    TransformedLabel formulaLabel;
    TransformedLabel equationLabel;
    float labelOffset;
    float formulaWidth;
    int cellCount;

    TransformedLabel areaLabel;
    /**
     * Target x for the caption labels: 55% of the space left beside the widest caption.
     */
    float labelShift;

    public AreaGridScene(FrameLayout screen, boolean isSquare) {
        super(screen);

        this.zfxMode = isSquare;

        String widthText, heightText;
        if (zfxMode) {
            int size = randomSize();
            rows = cols = size;
            if(!firstRunZfx) {
                MathConfig.mainActivity.getClass();
            }
            // Unless keyboard input has finished, the square ends up 3 × 3.
            rows = cols = 3;
            firstRunZfx = false;
            widthText = translate("s"); heightText = translate("s");

            // A finished keyboard entry supplies one digit, used as the side length for both rows
            // and cols.
            if(MathConfig.keyboard.getInputEnd()){
                rows = cols = MathConfig.keyboard.nextDigit();
                MathConfig.keyboard.reset();
            }
        }
        else {
            int w = randomSize();
            int h = randomSize();
            // Orders the two sizes so that the width is never smaller than the height.
            if (w < h) {
                int t = w; w = h; h = t;
            }
            // Breaks a tie so the rectangle is never a square, using randomSize's range of 2..4:
            // 2×2 becomes 3×2, 3×3 becomes 3×2 and 4×4 becomes 4×3.
            if (w == h) {
                if (w == 2) w++;
                else if (w == 4) h--;
                else if (w == 3) h--;
            }
            cols = w;
            rows = h;
            if(!firstRunCfx) {
                MathConfig.mainActivity.getClass();
            }
            // Unless keyboard input has finished, the rectangle ends up 4 wide by 3 high.
            cols = 4; rows = 3;
            firstRunCfx = false;
            widthText = translate("cfx_mj_w"); heightText = translate("cfx_mj_h");

            if(MathConfig.keyboard.getInputEnd()){
                // The first digit entered is the width and the second the height; in
                // height-times-width mode the two are swapped.
                cols = MathConfig.keyboard.nextDigit();
                rows = MathConfig.keyboard.nextDigit();
                MathConfig.keyboard.reset();

                if(MathUtils.isHMulWEnabled()){
                    int t = rows; rows = cols; cols = t;
                }
            }
        }

        // Clamps both sides to at least 1 so the grid is never empty.
        if(cols<1) cols=1;
        if(rows<1) rows=1;
        cellCount = cols*rows;
        cellSize = 35;
        // The grid's longer side is capped at 4 × 35 = 140 units; for example, 6 columns give
        // cellSize = 35 × 4/6 ≈ 23.3.
        float maxSize = maxInt(cols, rows);
        if(maxSize>4){
            cellSize = (float) (cellSize * (4.0 / maxSize));
        }
        // Centres the grid in a 320 × 300 area; for example, 4 columns of 35 give originX = (320 −
        // 140)/2 + 10 = 100.
        originX = (320-cols*cellSize)/2 + 10;
        originY = (300-rows*cellSize)/2 - 40;

        String labelText0, labelText1, labelText2;
        if(zfxMode){
            labelText0 = "zfxmj_s=?";
            labelText1 = null;
            labelText2 = "zfxmj_a=?";
        }
        else{
            labelText0 = "cfxmj_w=?";
            labelText1 = "cfxmj_h=?";
            labelText2 = "cfxmj_a=?";
        }

        float verticalShiftH = zfxMode ? 24 : 16;

        //如果有尺寸标注
        float baseOffset = 10;
        // Each caption key that has a translation pushes the grid down 13 units to make room for
        // it.
        if(hasTranslation(labelText0)) originY += 13;
        if(hasTranslation(labelText1)) originY += 13;
        if(hasTranslation(labelText2)) originY += 13;
        originY -= baseOffset;

        if(hasTranslation(labelText0) || hasTranslation(labelText1) || hasTranslation(labelText2)) {
            // Captions are stacked upward from just above the grid, area first and width last, 16
            // units apart.
            float nowY = originY - verticalShiftH;
            if(!MathConfig.useDensityScale){
                nowY = originY - verticalShiftH - 10 ;
            }
            if(hasTranslation(labelText2)) {
                // Captions start 448 units past the right edge, off screen; advance later slides
                // them to labelShift.
                alphaLabel = new TransformedLabel(translate(labelText2), makePoint(320 + 448, nowY));
                nowY -= 16;
                labelOffset += 13;
            }
            if(hasTranslation(labelText1)) {
                heightLabel = new TransformedLabel(translate(labelText1), makePoint(320 + 448, nowY));
                nowY -= 16;
                labelOffset += 13;
            }
            if(hasTranslation(labelText0)) {
                widthLabel = new TransformedLabel(translate(labelText0), makePoint(320 + 448, nowY));
                labelOffset += 13;
            }
            if(widthLabel!=null) widthLabel.setColor(0xeeeeff);
            if(heightLabel!=null) heightLabel.setColor(0xeeeeff);
            if(alphaLabel!=null) alphaLabel.setColor(0xeeeeff);
            if(areaLabel!=null) areaLabel.setColor(0xffffff);
            if(widthLabel!=null) widthLabel.setFontSize(14);
            if(heightLabel!=null) heightLabel.setFontSize(14);
            if(alphaLabel!=null) alphaLabel.setFontSize(14);
            if(widthLabel!=null) widthLabel.alignLeft();
            if(heightLabel!=null) heightLabel.alignLeft();
            if(alphaLabel!=null) alphaLabel.alignLeft();
            if(widthLabel!=null) addChild(widthLabel);
            if(heightLabel!=null) addChild(heightLabel);
            if(alphaLabel!=null) addChild(alphaLabel);

            // tW is the widest caption, so the shared shift lines up all the captions on one left
            // edge.
            float tW = 0;
            if(widthLabel!=null) tW = widthLabel.getContentWidth();
            if(heightLabel!=null && heightLabel.getContentWidth()>tW) tW = heightLabel.getContentWidth();
            if(alphaLabel!=null && alphaLabel.getContentWidth()>tW) tW = alphaLabel.getContentWidth();
            float int0 = toPixels(320-0);

            float ratio = 0.55f;
            labelShift = (int0-tW)*ratio;
        }


        baseX = originX;
        baseY = originY;

        for (int i = 0; i< blocks.length; i++) blocks[i] = null;

        // gridFront and gridBack share the same rectangle with different modes; gridBack starts at
        // scale 0.1 and zooms to full size in the first stage.
        gridFront = new LabeledRect(makePoint(baseX, baseY), cols*cellSize, rows*cellSize, 0, 0xffffffff);
        gridFront.setMode(false);
        gridBack = new LabeledRect(makePoint(baseX, baseY), cols*cellSize, rows*cellSize, 0, 0xffffffff);
        gridBack.setMode(true);
        gridBack.scale = 0.1f;
        gridBack.setColor(0xffffff);
        addChild(gridBack);
        addChild(gridFront);

        // The counting spot sits at least 10 units right of the grid; with cellSize 35, 4 columns
        // and originX 100, 265 − 35 = 230 is below 250, so rightX becomes 250.
        rightX = 265 - cellSize;
        if(rightX<originX+cellSize*cols+10){
            rightX = originX+cellSize*cols+10;
        }
        topArrow = new Arc(makePoint(rightX+cellSize/2, originY + cellSize + 10), cellSize/2);
        topArrow.setAngle(0);
        addChild(topArrow);

        sideArrow = new Arc(makePoint(rightX+cellSize+10, originY + cellSize*0.5f), cellSize/2);
        addChild(sideArrow);
        sideArrow.setAngle(-90);

        topLabel = new TransformedLabel("1", makePoint(rightX+cellSize+10+16, originY + cellSize*0.5f), 0);
        topLabel.setFontSize(16);
        addChild(topLabel);

        sideLabel = new TransformedLabel("1", makePoint(rightX+cellSize/2, originY + cellSize + 10 + 16), 0);
        sideLabel.setFontSize(16);
        addChild(sideLabel);

        // seed offsets the colour indices so that each run starts at a different colour; blocks in
        // the same column (or row) share one colour.
        int seed = nextRandom();
        for (int i = 0; i< cellCount; i++) {
            // Blocks are created at x 600 and numbered in reverse, so blocks[cellCount−1] shows 1
            // and is placed first, and blocks[0] shows cellCount.
            blocks[i] = new LabeledRect(makePoint(320+160+120, originY), cellSize, (i==cellCount-1)? 0.6f : 0, cellCount-i);
            blocks[i].scale = 0.4f;
            if(MathUtils.isHMulWEnabled()){
                blocks[i].setColor(i/rows + seed);
            }
            else{
                blocks[i].setColor(i/cols + seed);
            }

            addChild(blocks[i]);
            blocks[i].setTextColor(0xffffff);
            blocks[i].flagged = true;
        }

        bottomArrow  = new Arc(makePoint(originX + cols*cellSize/2, baseY + rows*cellSize + 10), cols*cellSize/2);
        addChild(bottomArrow);

        leftArrow  = new Arc(makePoint(originX - 10, baseY + rows*cellSize/2), rows*cellSize/2);
        addChild(leftArrow);
        leftArrow.setAngle(90);

        // The number labels start at x 600 and are slid beside the grid in the first stage.
        rowLabel = new TransformedLabel(MathUtils.longToString(rows), makePoint(320+160+120, baseY + rows*cellSize /2));
        addChild(rowLabel);
        colLabel = new TransformedLabel(MathUtils.longToString(cols), makePoint(320+160+120, baseY + rows*cellSize + 28));
        addChild(colLabel);

        int x0 = (int)(originX - 35 + cellSize/2);
        // Starts 768 units to the right of its final place, and the last-but-one stages slide it
        // back by that amount.
        rowCountLabel = new TransformedLabel(heightText, makePoint(x0 - 4 + 320 + 448, originY + rows*cellSize /2), 1.0f);
        rowCountLabel.setColor(0x00ffff00);
        rowCountLabel.fitToSize(x0, 20);
        rowCountLabel.alignRight();
        addChild(rowCountLabel);

        colCountLabel = new TransformedLabel(widthText, makePoint(originX + cols*cellSize/2 + 320 + 448, originY + rows*cellSize + 28), 1.0f);
        addChild(colCountLabel);
        colCountLabel.setColor(0x00ffff00);

        productLabel = new TransformedLabel(translate("mj=?"), makePoint(baseX + cols*cellSize/2, baseY + rows*cellSize/2), 0);
        float fontSize = MathUtils.fitTextSize(productLabel.text, cols*cellSize, 20);
        productLabel.setFontSize(fontSize);
        addChild(productLabel);
        productLabel.setColor(0xffff00);

        // Places the equation halfway between a point 40 units below the grid and y = 300.
        float baselineY = 300 + originY + rows*cellSize + 40;
        baselineY /= 2;
        String calcEquationDesc;
        if(zfxMode){
            calcEquationDesc = translate("zfx_mj=");
        }
        else{
            calcEquationDesc = translate("cfx_mj=");
        }

        String equationString;
        if(MathUtils.isHMulWEnabled()) {
            // For example, 4 columns and 3 rows give " 12 = 3 × 4 " in height-times-width mode and
            // " 12 = 4 × 3 " otherwise.
            equationString = calcEquationDesc + String.format(Locale.US, " %d = %d \u00d7 %d ", rows * cols, rows, cols);
        }
        else{
            equationString = calcEquationDesc + String.format(Locale.US, " %d = %d \u00d7 %d ", rows * cols, cols, rows);
        }
        equationLabel = new TransformedLabel(equationString, makePoint(320 + 160+120, baselineY), 0);
        equationLabel.setFontSize(30);
        addChild(equationLabel);

        if(hasTranslation("area=?")) {
            areaLabel = new TransformedLabel(translate("area=?"), makePoint(320 + 448, baselineY));
            addChild(areaLabel);
            areaLabel.fitToSize(320 - 10, 20+6);
        }
        if(zfxMode) {
            formulaLabel = new TransformedLabel(translate("zfxmj=b\u00d7b"), makePoint(320 / 2, baselineY + 40), 0);
        }
        else{
            formulaLabel = new TransformedLabel(translate("cfxmj=w\u00d7h"), makePoint(320 / 2, baselineY + 40), 0);
        }
        formulaY = baselineY;
        if(formulaLabel.firstMarker!=null){
            formulaLabel.firstMarker.fillColorIndex = 4;
            formulaLabel.firstMarker.strokeColor = 0xff0000;
            formulaLabel.firstMarker.highlighted  = true;
        }
        formulaLabel.setColor(0x00ffff00);
        addChild(formulaLabel);
        formulaWidth = formulaLabel.getContentWidth();
        equationLabel.flipped = true;
    }

    /**
     * Returns 2, 3 or 4, taken from the low 16 bits of the random value modulo 3.
     */
    int randomSize() {
        return (nextRandom() & 0xffff) % 3 + 2;
    }

    /**
     * Runs every frame and rebuilds the whole timeline from the start; the value from the final
     * step is returned to the caller.
     */
    @Override
    public float advance(float dt) {

        updateChildren();
        step.init(dt);

        // Each step.advance opens one timed stage in call order. A stage behind a skipped condition
        // is never opened, and later stages start earlier.
        if(step.advance(0+300) > 0){
            bottomArrow.finish();
            colLabel.moveToX(toPixels(originX + cols * cellSize / 2));
            leftArrow.finish();
            rowLabel.moveToX(toPixels(originX - 46 + cellSize/2));

            gridFront.applyZoom(1);
            gridBack.applyZoom(1);
        }
        if(step.advance(0+300) > 0){
            productLabel.applyZoom(1);
        }

        if(areaLabel!=null){

            if(step.advance(0+200) > 0){
                areaLabel.applyZoom(1);
                areaLabel.moveToX(toPixels(320/2));
            }
            step.advance(0 + 200);
        }

        //注意topArrow等放到了right处，所以要调整位置
        float shiftX = rightX;

        if(step.advance(0+300) > 0){
            for (int i = 0; i<cellCount; i++) {
                // Moves every waiting block from x 600 to the counting spot at rightX.
                blocks[i].translateBy(toPixels(shiftX - 600), 0);
            }
        }

        if(step.advance(0+300) > 0){
            sideArrow.finish(); topArrow.finish();
            sideLabel.applyZoom(1); topLabel.applyZoom(1);
        }

        step.advance(0 + 300);

        // Height-times-width mode fills columns top to bottom: the first column one cell per
        // stage, then one whole column per stage.
        if(MathUtils.isHMulWEnabled()){
            //先按列
            for (int i = 0; i<rows; i++) {
                if(step.advance(0+300) > 0){
                    // Reveals the next block at the counting spot while the current one moves into
                    // the grid.
                    int j = cellCount-i-1;
                    if(j-1>=0) {
                        blocks[j - 1].applyZoom(1);
                    }

                    // With rows = 3, i = 0..2 sends blocks[11], blocks[10] and blocks[9] of a
                    // 12-cell grid to column 0, rows 0 to 2.
                    int row = i%rows;
                    int col = i/rows;
                    float x = baseX+col*cellSize;
                    float y = baseY+row*cellSize;
                    blocks[cellCount-i-1].translateBy(toPixels(x-shiftX), toPixels(y-originY));
                    blocks[cellCount-i-1].applyZoom(1);
                    productLabel.applyZoom(0);
                }
            }
            //每一步补满一列
            for (int i = rows; i<cellCount; ) {
                if(step.advance(0+300) > 0){
                    // Reveals the first block of the next column; for example, with rows = 3,
                    // cellCount = 12 and i = 3, j = 12 − 3 − 1 − 3 = 5.
                    int j = cellCount - (i/rows)*rows - 1-rows;
                    if(j>=0)
                        blocks[j].applyZoom(1);
                    for (int a = 0; a<rows; a++) {
                        int row = i%rows;
                        int col = i/rows;
                        float x = baseX+col*cellSize;
                        float y = baseY+row*cellSize;
                        blocks[cellCount-i-1].translateBy(toPixels(x-shiftX), toPixels(y - originY));
                        blocks[cellCount-i-1].applyZoom(1);
                        productLabel.applyZoom(0);
                        i++;
                    }
                }
                else {
                    // A skipped stage still advances i by a whole column, so later stages keep the
                    // right block indices.
                    i += rows;
                }
            }
        }
        else {
            //先按行
            for (int i = 0; i < cols; i++) {
                if (step.advance(0 + 300) > 0) {
                    int j = cellCount - i - 1;
                    if (j - 1 >= 0)
                        blocks[j - 1].applyZoom(1);
                    // Here row holds the x index and col the y index, counted up from the bottom
                    // row; with cols = 4, i = 5 lands at x index 1 and y index rows − 2.
                    int row = i % cols;
                    int col = rows - 1 - (i / cols);
                    float x = baseX + row * cellSize;
                    float y = baseY + col * cellSize;
                    blocks[cellCount - i - 1].translateBy(toPixels(x - shiftX), toPixels(y - originY));
                    blocks[cellCount - i - 1].applyZoom(1);
                    productLabel.applyZoom(0);
                }
            }
            //每一步补满一行
            for (int i = cols; i < cellCount; ) {
                if (step.advance(0 + 300) > 0) {
                    int j = cellCount - (i / cols) * cols - 1 - cols;
                    if (j >= 0)
                        blocks[j].applyZoom(1);
                    for (int a = 0; a < cols; a++) {
                        int row = i % cols;
                        int col = rows - 1 - (i / cols);
                        float x = baseX + row * cellSize;
                        float y = baseY + col * cellSize;
                        blocks[cellCount - i - 1].translateBy(toPixels(x - shiftX), toPixels(y - originY));
                        blocks[cellCount - i - 1].applyZoom(1);
                        productLabel.applyZoom(0);
                        i++;
                    }
                }
                else {
                    // A skipped stage still advances i by a whole row, keeping the block indices
                    // aligned.
                    i += cols;
                }
            }
        }

        if(step.advance(0+200) > 0){
            sideArrow.applyZoom(0); topArrow.applyZoom(0);
            sideLabel.applyZoom(0); topLabel.applyZoom(0);
        }


        // The equation is revealed in scaleIndex steps, growing from 1/n of its full size to the
        // whole; with n = 4 that is 0.25, 0.5, 0.75 and 1.
        int scaleIndex = equationLabel.getSonAlphaNum();
        if(step.advance(0+300) > 0) {
            equationLabel.moveToX(toPixels(320/2));
            equationLabel.applyZoom(1f/scaleIndex);

            if(areaLabel!=null){
                areaLabel.translateBy(0, toPixels(-30));
            }
            if(areaLabel!=null){
                areaLabel.applyZoom(0);
            }
        }

        for (int i = 2; i<=scaleIndex; i++) {
            if(step.advance(0+400) > 0) {
                equationLabel.applyZoom(i * 1.0f / scaleIndex);
            }
        }
        step.advance(0+300);

        if (step.advance(0 + 300 ) > 0) {
            rowLabel.applyZoom(0);
            colLabel.applyZoom(0);
            // Slides the count captions back from 768 units off screen to beside the grid.
            rowCountLabel.translateBy(toPixels(-320-448), 0);
            colCountLabel.translateBy(toPixels(-320-448), 0);
            for (int i = 0; i<cellCount; i++) {
                blocks[i].applyZoom(0);
            }
        }

        // When widthLabel is null, && skips step.advance, so no stage is opened for the captions.
        if(widthLabel!=null && step.advance(0+100 )>0){
            if(widthLabel!=null) widthLabel.moveToX(labelShift);
            if(heightLabel!=null) heightLabel.moveToX(labelShift);
            if(alphaLabel!=null) alphaLabel.moveToX(labelShift);
        }

        if(step.advance(0+300 ) > 0){
            equationLabel.applyZoom(0);

            // The general formula takes the equation's place at the centre, at formulaY.
            formulaLabel.moveTo(toPixels(320/2), toPixels(formulaY));
            formulaLabel.applyZoom(1);
        }

        return step.advance(0+100);
    }
}
