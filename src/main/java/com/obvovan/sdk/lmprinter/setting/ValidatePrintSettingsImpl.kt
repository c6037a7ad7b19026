/*
 * Checks a PrintSettings object against per-model rules and gathers every problem found into a
 * ValidatePrintSettingsReport instead of stopping at the first one. The settings are first wrapped
 * as GeneralPrintSettings, whose nullable fields let each check run only when its value is
 * present, and are then copied into a PrinterInfo. That PrinterInfo is what the label-ID and
 * custom-paper checks read. Each problem becomes an issue built from a numeric code, whose rank
 * and message template come from ValidateDescriptionsDictionary. The checks share only the report
 * and the transferred PrinterInfo, so their order matters only for the order of issues in the
 * report.
 */
package com.obvovan.sdk.lmprinter.setting

import com.obvovan.ptouch.sdk.CustomPaperInfo
import com.obvovan.ptouch.sdk.Logging
import com.obvovan.ptouch.sdk.PaperKind
import com.obvovan.ptouch.sdk.Printer
import com.obvovan.ptouch.sdk.PrinterInfo
import com.obvovan.sdk.lmprinter.GeneralPrintSettings
import com.obvovan.sdk.lmprinter.Log
import com.obvovan.sdk.lmprinter.PrinterModel
import com.obvovan.sdk.lmprinter.TransferPrintSettings
import java.lang.reflect.InvocationTargetException

/**
 * The private constructor allows no instances, so everything is reached through the companion
 * object.
 */
class ValidatePrintSettingsImpl private constructor() {
   companion object {
        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun validate(printSettings: PrintSettings): ValidatePrintSettingsReport {
            // The report is returned even when no check adds anything, so an empty report means
            // the settings passed.
            val report = ValidatePrintSettingsReport()

            val commonSettings = GeneralPrintSettings(printSettings)
            // Built from a fresh settings object of the same subtype and model. In the code shown,
            // it is used only to compare print quality against that type's default value.
            val commonDefaultSettings = GeneralPrintSettings(ValidatePrintSettingsImpl.defaultPrintSettings(printSettings))
            val printer = Printer()
            var printerInfo = printer.printerInfo
            // Copies the general settings into the PrinterInfo. The label-ID and custom-paper
            // checks further down read this object, so this transfer must happen before them.
            TransferPrintSettings.transferSettings(commonSettings, printerInfo)
            printer.printerInfo = printerInfo

            commonSettings.labelSizePT?.let { labelSize ->
                val paramList = Printer.getLabelParamList(printer.printerInfo.printerModel)
                val labelID =getLabelInfoLabelId(printerInfo)
                if (!paramList.map { it.paperID }.contains(labelID)) {
                    report.addIssue(ValidatePrintSettingsImpl.makeIssue(1, commonSettings.printerModel.toString(), labelSize.toString()))
                }
            }
            // Runs the same label-ID check as the PT branch. Only the label size shown in the
            // message differs.
            commonSettings.labelSizeQL?.let { labelSize ->
                val paramList = Printer.getLabelParamList(printer.printerInfo.printerModel)
                val labelID = getLabelInfoLabelId(printerInfo)
                if (!paramList.map { it.paperID }.contains(labelID)) {
                    report.addIssue(ValidatePrintSettingsImpl.makeIssue(1, commonSettings.printerModel.toString(), labelSize.toString()))
                }
            }

            // In Threshold mode the threshold must lie between 32 and 224. In any other halftone
            // mode it must be left at 128, otherwise issue 28 is raised.
            commonSettings.halftone?.let { halftone ->
                if (halftone == PrintImageSettings.Halftone.Threshold) {
                    commonSettings.halftoneThreshold?.let { halftoneThreshold ->
                        when (halftoneThreshold.toInt()) {
                            0 ->
                                report.addIssue(ValidatePrintSettingsImpl.makeIssue(3))

                            in Int.MIN_VALUE..31 ->
                                report.addIssue(ValidatePrintSettingsImpl.makeIssue(4))

                            in 225..Int.MAX_VALUE ->
                                report.addIssue(ValidatePrintSettingsImpl.makeIssue(5))

                        }
                    }
                } else {
                    commonSettings.halftoneThreshold?.let { halftoneThreshold ->
                        if (halftoneThreshold.toInt() != 128) {
                            report.addIssue(ValidatePrintSettingsImpl.makeIssue(28))
                        }
                    }
                }
            }

            // Zero or a negative number of copies yields issue 6.
            commonSettings.numCopies?.let { numCopies ->
                if (numCopies.toInt() <= 0) {
                    report.addIssue(ValidatePrintSettingsImpl.makeIssue(6))
                }
            }

            // With ScaleValue mode the scale must be positive: 0 or -1.5 yields issue 7. With any
            // other mode it must stay exactly 1f, so 0.5 yields issue 8.
            commonSettings.scaleMode?.let { scaleMode ->
                if (scaleMode == PrintImageSettings.ScaleMode.ScaleValue) {
                    commonSettings.scaleValue?.let { scaleValue ->
                        if (scaleValue.toFloat() <= 0) {
                            report.addIssue(ValidatePrintSettingsImpl.makeIssue(7))
                        }
                    }
                } else {
                    commonSettings.scaleValue?.let { scaleValue ->
                        if (scaleValue.toFloat() != 1f) {
                            report.addIssue(ValidatePrintSettingsImpl.makeIssue(8))
                        }
                    }
                }
            }

            // The quality check runs separately for the PT and QL resolutions, so a settings
            // object holding both can produce issue 18 twice.
            commonSettings.printQuality?.let { printQuality ->
                commonSettings.resolutionPT?.let { resolutionPT ->
                    ValidatePrintSettingsImpl.addIssueForPrintQualityIfNeeded(commonDefaultSettings, report, printQuality, resolutionPT)
                }
                commonSettings.resolutionQL?.let { resolutionQL ->
                    ValidatePrintSettingsImpl.addIssueForPrintQualityIfNeeded(commonDefaultSettings, report, printQuality, resolutionQL)
                }
            }

            // Issue 21 needs both flags present and both true. A null flag skips the check.
            commonSettings.chainPrintPT?.let { isChainPrint ->
                commonSettings.autoCutPT?.let { isAutoCut ->
                    if (isChainPrint && isAutoCut) {
                        report.addIssue(ValidatePrintSettingsImpl.makeIssue(21))
                    }
                }
            }

            // The special-tape flag is checked against auto-cut (issue 22) and half-cut (issue 23)
            // independently, so both issues can appear together.
            commonSettings.specialTapePrintPT?.let { isSpecialTape ->
                commonSettings.autoCutPT?.let { isAutoCut ->
                    if (isSpecialTape && isAutoCut) {
                        report.addIssue(ValidatePrintSettingsImpl.makeIssue(22))
                    }
                }
                commonSettings.halfCutPT?.let { isHalfCut ->
                    if (isSpecialTape && isHalfCut) {
                        report.addIssue(ValidatePrintSettingsImpl.makeIssue(23))
                    }
                }
            }

            // Only models listed in shouldSetCustomPaperBinaryFile require a ByFile custom paper
            // size. For any other kind on those models, issue 33 is raised. Other models are not
            // checked here.
            commonSettings.customPaperSizeRJ?.let { customPaperSize ->
                if (ValidatePrintSettingsImpl.shouldSetCustomPaperBinaryFile(commonSettings.printerModel))
                    if (customPaperSize.paperKind != CustomPaperSize.PaperKind.ByFile) {
                        report.addIssue(ValidatePrintSettingsImpl.makeIssue(33))
                    }
            }
            commonSettings.customPaperSizeTD?.let { customPaperSize ->
                if (ValidatePrintSettingsImpl.shouldSetCustomPaperBinaryFile(commonSettings.printerModel))
                    if (customPaperSize.paperKind != CustomPaperSize.PaperKind.ByFile) {
                        report.addIssue(ValidatePrintSettingsImpl.makeIssue(33))
                    }
            }

            // Each of the four speed values listed here yields issue 30. Its message carries the
            // chosen speed and the named speed paired with it, for example Speed_1_1inchPerSec
            // with LowSpeed.
            commonSettings.printSpeedPJ?.let { printSpeed ->

                if (printSpeed == PJPrintSettings.PrintSpeed.Speed_1_1inchPerSec) {
                    report.addIssue(ValidatePrintSettingsImpl.makeIssue(30, printSpeed.toString(), PJPrintSettings.PrintSpeed.LowSpeed.toString()))
                }

                if (printSpeed == PJPrintSettings.PrintSpeed.Speed_1_6inchPerSec) {
                    report.addIssue(ValidatePrintSettingsImpl.makeIssue(30, printSpeed.toString(), PJPrintSettings.PrintSpeed.MediumLowSpeed.toString()))
                }

                if (printSpeed == PJPrintSettings.PrintSpeed.Speed_1_9inchPerSec) {
                    report.addIssue(ValidatePrintSettingsImpl.makeIssue(30, printSpeed.toString(), PJPrintSettings.PrintSpeed.MediumHighSpeed.toString()))
                }

                if (printSpeed == PJPrintSettings.PrintSpeed.Speed_2_5inchPerSec) {
                    report.addIssue(ValidatePrintSettingsImpl.makeIssue(30, printSpeed.toString(), PJPrintSettings.PrintSpeed.HighSpeed.toString()))
                }
            }

            // Only 0 passes. Any negative value yields issue 31 and any positive value yields
            // issue 32.
            commonSettings.forceStretchPrintableAreaPJ?.let { forceStretchPrintableArea ->
                when (forceStretchPrintableArea.toInt()) {
                    in Int.MIN_VALUE until 0 -> {
                        report.addIssue(ValidatePrintSettingsImpl.makeIssue(31))
                    }
                    in 1..Int.MAX_VALUE -> {
                        report.addIssue(ValidatePrintSettingsImpl.makeIssue(32))
                    }
                }
            }

            commonSettings.feedModePJ?.let { feedMode ->
                if (feedMode == PJPrintSettings.FeedMode.EndOfPageRetract && commonSettings.paperTypePJ != PJPrintSettings.PaperType.PerforatedRoll) {
                    report.addIssue(ValidatePrintSettingsImpl.makeIssue(34))
                }
            }

            // Issue 35 needs all three conditions: an HS label size, a model for which
            // isUsedPTModelLabel is true, and a resolution of High or Low. Normal resolution never
            // triggers it.
            commonSettings.labelSizePT?.let { labelSize ->
                if(ValidatePrintSettingsImpl.isHSLabel(labelSize)) {
                    commonSettings.printerModel?.let { printerModel ->
                        if (ValidatePrintSettingsImpl.isUsedPTModelLabel(printerModel)) {
                            commonSettings.resolutionPT?.let { resolutionPT ->
                                if (resolutionPT == PrintImageSettings.Resolution.High || resolutionPT == PrintImageSettings.Resolution.Low) {
                                    report.addIssue(ValidatePrintSettingsImpl.makeIssue(35, commonSettings.printerModel.toString(), resolutionPT.toString(), commonSettings.labelSizePT.toString()))
                                }
                            }
                        }
                    }
                }
            }

            // Each custom paper size that is present triggers a pass over the same transferred
            // PrinterInfo, not over the size object itself.
            commonSettings.customPaperSizeRJ?.let {
                validateCustomPaperInfo(printerInfo, report)
            }

            commonSettings.customPaperSizeTD?.let {
                validateCustomPaperInfo(printerInfo, report)
            }
            return report
        }

        /**
         * The issue is raised only when the resolution is not Normal and the quality differs from
         * the default for that settings type. For example, High resolution with a non-default
         * quality yields issue 18, while Normal resolution with any quality yields nothing.
         */
        private fun addIssueForPrintQualityIfNeeded(commonDefaultSettings: GeneralPrintSettings, report: ValidatePrintSettingsReport, printQuality: PrintImageSettings.PrintQuality, resolutionQL: PrintImageSettings.Resolution) {
            if (resolutionQL != PrintImageSettings.Resolution.Normal) {
                if (printQuality != commonDefaultSettings.printQuality) {
                    report.addIssue(ValidatePrintSettingsImpl.makeIssue(18))
                }
            }
        }

        /**
         * Returns true only for the RJ and TD models listed. Every other model, and null, falls to
         * false.
         */
        private fun shouldSetCustomPaperBinaryFile(printerModel: PrinterModel?): Boolean {
            return when (printerModel) {
                PrinterModel.RJ_2030, PrinterModel.RJ_2050, PrinterModel.RJ_2140, PrinterModel.RJ_2150, PrinterModel.RJ_3050, PrinterModel.RJ_3150, PrinterModel.RJ_3050Ai, PrinterModel.RJ_3150Ai,
                PrinterModel.TD_2020, PrinterModel.TD_2120N, PrinterModel.TD_2130N, PrinterModel.TD_2030A, PrinterModel.TD_2125N, PrinterModel.TD_2135N, PrinterModel.TD_2125NWB, PrinterModel.TD_2135NWB -> true
                else -> false
            }
        }

        /**
         * Nothing is checked unless both the PrinterInfo's custom paper info and its paper kind
         * are set.
         */
        private fun validateCustomPaperInfo(printerInfo: PrinterInfo, report: ValidatePrintSettingsReport) {
            if (printerInfo.customPaperInfo != null && printerInfo.customPaperInfo.paperKind != null) {
                // Rebuilds a CustomPaperInfo from the stored fields and runs its validate. The
                // result is walked as a collection of key/value groups, and each pair becomes a
                // separate Error-rank issue with code 36. The key and value are rendered through
                // PrinterInfo's parameter and detail string helpers.
                for (item in getCustomPaperInfo(printerInfo.printerModel,
                    printerInfo.customPaperInfo.paperKind, printerInfo.customPaperInfo.tapeWidth,
                    printerInfo.customPaperInfo.tapeLength, printerInfo.customPaperInfo.rightMargin,
                    printerInfo.customPaperInfo.leftMargin, printerInfo.customPaperInfo.topMargin,
                    printerInfo.customPaperInfo.bottomMargin, printerInfo.customPaperInfo.labelPitch,
                    printerInfo.customPaperInfo.markPosition, printerInfo.customPaperInfo.markHeight,
                    printerInfo.customPaperInfo.unit).validate()) {
                    for (entry in item) {
                        report.addIssue(
                            ValidatePrintSettingsIssue(ValidatePrintSettingsIssue.Rank.Error,
                                String.format(
                                    "The following error occurred in custom paper : ( %s , %s )", PrinterInfo.StringForCustomPaperInfoErrorParameter(entry.key),
                                    PrinterInfo.StringForCustomPaperInfoErrorDetail(entry.value)
                                ),
                                36))
                    }
                }
            }
        }

        /**
         * Picks the CustomPaperInfo factory that matches the paper kind, and each factory takes a
         * different subset of the fields. ROLL uses only width and the right, left and top
         * margins. MARKED_ROLL adds length, bottom margin and mark position and height. DIE_CUT
         * adds length, bottom margin and label pitch instead of the mark values.
         */
        private fun getCustomPaperInfo(
            printerModel: PrinterInfo.Model,
            paperKind: PaperKind,
            tapeWidth: Float,
            tapeLength: Float,
            rightMargin: Float,
            leftMargin: Float,
            topMargin: Float,
            bottomMargin: Float,
            labelPitch: Float,
            markPos: Float,
            markLength: Float,
            unit: com.obvovan.ptouch.sdk.Unit
        ): CustomPaperInfo {
            var customPaperInfo: CustomPaperInfo
            when (paperKind) {
                PaperKind.ROLL -> {
                    customPaperInfo = CustomPaperInfo.newCustomRollPaper(
                        printerModel, unit,
                        tapeWidth, rightMargin, leftMargin, topMargin
                    )
                }
                PaperKind.MARKED_ROLL -> {
                    customPaperInfo = CustomPaperInfo.newCustomMarkRollPaper(
                        printerModel, unit,
                        tapeWidth, tapeLength, rightMargin, leftMargin,
                        topMargin, bottomMargin, markPos, markLength
                    )
                }
                PaperKind.DIE_CUT -> {
                    customPaperInfo = CustomPaperInfo.newCustomDieCutPaper(
                        printerModel, unit,
                        tapeWidth, tapeLength, rightMargin, leftMargin,
                        topMargin, bottomMargin, labelPitch
                    )
                }
            }

            return customPaperInfo
        }

       // getLabelID is not accessible from here, so it is invoked through reflection.
       private fun getLabelInfoLabelId(printerInfo: PrinterInfo): Int {
            // getDeclaredMethod searches only methods declared directly on the runtime class of
            // the model value and needs an int parameter. A missing method raises
            // NoSuchMethodException, which validate passes to its caller.
            val getLabelIdMethod = printerInfo.printerModel.javaClass.getDeclaredMethod("getLabelID", Integer.TYPE)
            // Turns off access checking so the non-public method can be invoked.
            getLabelIdMethod.isAccessible = true
            // The label name index stored in PrinterInfo is passed as the argument, and the result
            // is cast to Int.
            return getLabelIdMethod.invoke(printerInfo.printerModel, printerInfo.labelNameIndex) as Int
        }

        private fun setNewGlobalLogging(logDir: String, logs: MutableList<Log>) {
            Logging.setNewGlobalLogging(logDir) { it }
            Logging.addCallback {
                logs.add(it)
            }
        }
        private fun isHSLabel(labelSize: PTPrintSettings.LabelSize): Boolean {
            // Used as an expression, this when must cover every LabelSize constant. A new label
            // size will not compile until it is classified here. HS sizes return true and all
            // plain widths return false.
            return when (labelSize) {
                PTPrintSettings.LabelSize.WidthHS_5_8mm -> true
                PTPrintSettings.LabelSize.WidthHS_8_8mm -> true
                PTPrintSettings.LabelSize.WidthHS_11_7mm -> true
                PTPrintSettings.LabelSize.WidthHS_17_7mm -> true
                PTPrintSettings.LabelSize.WidthHS_23_6mm -> true
                PTPrintSettings.LabelSize.Width3_5mm -> false
                PTPrintSettings.LabelSize.Width6mm -> false
                PTPrintSettings.LabelSize.Width9mm -> false
                PTPrintSettings.LabelSize.Width12mm -> false
                PTPrintSettings.LabelSize.Width18mm -> false
                PTPrintSettings.LabelSize.Width24mm -> false
                PTPrintSettings.LabelSize.Width36mm -> false
                PTPrintSettings.LabelSize.WidthFL_21x45mm -> false
                PTPrintSettings.LabelSize.WidthHS_5_2mm -> true
                PTPrintSettings.LabelSize.WidthHS_9_0mm -> true
                PTPrintSettings.LabelSize.WidthHS_11_2mm -> true
                PTPrintSettings.LabelSize.WidthHS_21_0mm -> true
                PTPrintSettings.LabelSize.WidthHS_31_0mm -> true
            }
        }

        private fun isUsedPTModelLabel(printerModel: PrinterModel): Boolean {
            // Also exhaustive over PrinterModel, so every new model must be placed in one of the
            // two groups. Only the PT-series models in the second group return true.
            return when (printerModel) {
                PrinterModel.RJ_2030, PrinterModel.RJ_2050, PrinterModel.RJ_2140, PrinterModel.RJ_2150, PrinterModel.RJ_3050, PrinterModel.RJ_3150,
                PrinterModel.RJ_3050Ai, PrinterModel.RJ_3150Ai, PrinterModel.TD_2020, PrinterModel.TD_2120N, PrinterModel.TD_2130N, PrinterModel.TD_2030A,
                PrinterModel.TD_2125N, PrinterModel.TD_2135N, PrinterModel.TD_2125NWB, PrinterModel.TD_2135NWB,
                PrinterModel.MW_140BT, PrinterModel.MW_145BT, PrinterModel.MW_260, PrinterModel.PJ_522,
                PrinterModel.PJ_523, PrinterModel.PJ_520, PrinterModel.PJ_560, PrinterModel.PJ_562,
                PrinterModel.PJ_563, PrinterModel.PJ_622, PrinterModel.PJ_623, PrinterModel.PJ_662,
                PrinterModel.PJ_663, PrinterModel.RJ_4030, PrinterModel.RJ_4040, PrinterModel.QL_580N, PrinterModel.QL_710W,
                PrinterModel.QL_720NW, PrinterModel.TD_4100N, PrinterModel.TD_4000, PrinterModel.PJ_762, PrinterModel.PJ_763, PrinterModel.PJ_773,
                PrinterModel.PJ_722, PrinterModel.PJ_723, PrinterModel.PJ_763MFi, PrinterModel.MW_145MFi,
                PrinterModel.MW_260MFi, PrinterModel.RJ_4030Ai, PrinterModel.QL_800, PrinterModel.QL_810W, PrinterModel.QL_820NWB,
                PrinterModel.QL_1100, PrinterModel.QL_1110NWB, PrinterModel.QL_1115NWB, PrinterModel.RJ_4230B, PrinterModel.RJ_4250WB,
                PrinterModel.TD_4410D, PrinterModel.TD_4420DN, PrinterModel.TD_4510D, PrinterModel.TD_4520DN, PrinterModel.TD_4550DNWB,
                PrinterModel.MW_170, PrinterModel.MW_270, PrinterModel.RJ_3230B, PrinterModel.RJ_3250WB, PrinterModel.PJ_822,
                PrinterModel.PJ_823, PrinterModel.PJ_862, PrinterModel.PJ_863, PrinterModel.PJ_883,
                PrinterModel.PT_N25BT, PrinterModel.TD_2310D_203, PrinterModel.TD_2310D_300, PrinterModel.TD_2320D_203,
                PrinterModel.TD_2320D_300, PrinterModel.TD_2320DF_203, PrinterModel.TD_2320DF_300, PrinterModel.TD_2320DSA_203,
                PrinterModel.TD_2320DSA_300, PrinterModel.TD_2350D_203, PrinterModel.TD_2350D_300, PrinterModel.TD_2350DF_203,
                PrinterModel.TD_2350DF_300, PrinterModel.TD_2350DSA_203, PrinterModel.TD_2350DSA_300, PrinterModel.TD_2350DFSA_203,
                PrinterModel.TD_2350DFSA_300 -> false

                PrinterModel.PT_E550W, PrinterModel.PT_P750W, PrinterModel.PT_P300BT, PrinterModel.PT_E850TKW,
                PrinterModel.PT_D800W, PrinterModel.PT_P900W, PrinterModel.PT_P950NW, PrinterModel.PT_E800W,
                PrinterModel.PT_P710BT, PrinterModel.PT_E500, PrinterModel.PT_P715eBT, PrinterModel.PT_P910BT,
                PrinterModel.PT_D410, PrinterModel.PT_D460BT, PrinterModel.PT_D610BT, PrinterModel.PT_E310BT,
                PrinterModel.PT_E510, PrinterModel.PT_E560BT -> true
            }
        }

        private fun defaultPrintSettings(printSettings: PrintSettings): PrintSettings {
            // Creates a fresh object of the same settings subtype for the same model, which serves
            // as the source of default values. Any other subtype falls back to PT settings for
            // MW_140BT.
            when (printSettings) {
                is PTPrintSettings -> {
                    return PTPrintSettings(printSettings.printerModel)
                }

                is PJPrintSettings -> {
                    return PJPrintSettings(printSettings.printerModel)
                }

                is QLPrintSettings -> {
                    return QLPrintSettings(printSettings.printerModel)
                }

                is RJPrintSettings -> {
                    return RJPrintSettings(printSettings.printerModel)
                }

                is MWPrintSettings -> {
                    return MWPrintSettings(printSettings.printerModel)
                }

                is TDPrintSettings -> {
                    return TDPrintSettings(printSettings.printerModel)
                }
                else -> {
                    return PTPrintSettings(PrinterModel.MW_140BT)
                }
            }
        }

        private fun makeIssue(validateCode: Int, vararg params: String): ValidatePrintSettingsIssue? {
            // An unknown code yields null instead of an issue. The pair holds the rank first and
            // the format template second.
            val rankAndDescriptionFormat = ValidateDescriptionsDictionary.getErrorRankAndDescriptionMessage(validateCode) ?: return null

            // One to three parameters are substituted into the template. For example, code 1 with
            // a model name and a label size fills two placeholders. With no parameters, or more
            // than three, the template is used unchanged.
            val description = when {
                params.size == 1 -> String.format(rankAndDescriptionFormat.second, params[0])
                params.size == 2 -> String.format(rankAndDescriptionFormat.second, params[0], params[1])
                params.size == 3 -> String.format(rankAndDescriptionFormat.second, params[0], params[1], params[2])
                else -> rankAndDescriptionFormat.second
            }
            return ValidatePrintSettingsIssue(rankAndDescriptionFormat.first, description, validateCode)
        }
    }
}
