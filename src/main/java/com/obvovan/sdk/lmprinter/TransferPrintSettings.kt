package com.obvovan.sdk.lmprinter

import com.obvovan.ptouch.sdk.PrinterInfo
import com.obvovan.sdk.lmprinter.setting.CustomPaperSize
import com.obvovan.sdk.lmprinter.setting.ITemplatePrintSettings
import com.obvovan.sdk.lmprinter.setting.RJTemplatePrintSettings
import com.obvovan.sdk.lmprinter.setting.TDTemplatePrintSettings

internal class TransferPrintSettings {

    companion object {

        @JvmStatic
        fun transferSettings(settings: GeneralPrintSettings, printerInfo: PrinterInfo) {

            // raiseException() is declared to return Unit, so the trailing return is what gives
            // this branch type Nothing and lets printerModel be non-null. Keep the return if the
            // helper changes.
            val printerModel = (settings.printerModel ?: run { raiseException(); return })
            // The model is written first because later steps read it back, for example the QL
            // label lookup through printerInfo.printerModel.name.
            printerInfo.printerModel = convertPrinterModel(printerModel)

            // Each required setting below throws IllegalArgumentException when null. Fields copied
            // before the throw stay written, so printerInfo can be left partly updated.
            settings.printOrientation?.let {
                printerInfo.orientation = convertOrientation(it)
            } ?: run { raiseException() }

            settings.imageRotation?.let {
                printerInfo.rotation = convertRotation(it)
            } ?: run { raiseException() }

            settings.numCopies?.let {
                printerInfo.numberOfCopies = it.toInt()
            } ?: run { raiseException() }

            settings.scaleMode?.let {
                printerInfo.printMode = convertScaleMode(it)
            } ?: run { raiseException() }

            settings.scaleValue?.let {
                printerInfo.scaleValue = it.toFloat()
            } ?: run { raiseException() }

            settings.halftone?.let {
                printerInfo.halftone = convertHalftone(it)
            } ?: run { raiseException() }

            settings.halftoneThreshold?.let {
                printerInfo.thresholdingValue = it.toInt()
            } ?: run { raiseException() }

            settings.hAlignment?.let {
                printerInfo.align = convertHorizontalAlignment(it)
            } ?: run { raiseException() }

            settings.vAlignment?.let {
                printerInfo.valign = convertVerticalAlignment(it)
            } ?: run { raiseException() }

            settings.skipStatusCheck?.let {
                printerInfo.skipStatusCheck = it
            } ?: run { raiseException() }

            settings.compress?.let {
                printerInfo.rawMode = convertCompressModeToRawMode(it)
            } ?: run { raiseException() }

            // The following property is the setting for PrinterModel.MW series
            settings.paperSizeMW?.let {
                // MW and PJ both write paperSize. When both are present the PJ value, applied
                // next, wins.
                printerInfo.paperSize = convertPaperSizeMW(it)
            }

            // The following property is the setting for PrinterModel.PJ series
            settings.paperSizePJ?.let {
                printerInfo.paperSize = convertPaperSizePJ(it)
            }

            // The following property is the setting for PrinterModel.RJ series
            settings.customPaperSizeRJ?.let {
                // RJ and TD both feed the same custom paper fields. If both are set, the TD call
                // runs last and its values remain.
                transferCustomPaperSize(printerModel, it, printerInfo)
            }

            // The following property is the setting for PrinterModel.TD series
            settings.customPaperSizeTD?.let {
                transferCustomPaperSize(printerModel, it, printerInfo)
            }

            // The following property is the setting for PrinterModel.PT series
            settings.labelSizePT?.let {
                printerInfo.labelNameIndex = convertLabelSizePT(it)
            }

            // The following property is the setting for PrinterModel.QL series
            settings.labelSizeQL?.let {
                // Depends on printerModel having been assigned above. A QL label also replaces any
                // PT label index set just before.
                printerInfo.labelNameIndex = convertLabelSizeQL(it, printerInfo.printerModel.name)
            }

            // The following property is the setting for PrinterModel.PJ series
            settings.usingCarbonCopyPaperPJ?.let {
                printerInfo.pjCarbon = it
            }

            // The following property is the setting for PrinterModel.PJ series
            settings.densityPJ?.let {
                printerInfo.pjDensity = convertDensityPJ(it)
            }

            // The following property is the setting for PrinterModel.RJ series
            settings.densityRJ?.let {
                printerInfo.rjDensity = convertDensityRJ(it)
            }

            // The following property is the setting for PrinterModel.TD series
            settings.densityTD?.let {
                printerInfo.rjDensity = convertDensityTD(it)
            }

            // The following property is the setting for PrinterModel.PJ series
            settings.feedModePJ?.let {
                printerInfo.pjFeedMode = convertFeedModePJ(it)
            }

            // The following property is the setting for PrinterModel.PJ series
            settings.extraFeedDotsPJ?.let {
                printerInfo.customFeed = it.toInt()
            }

            // The following property is the setting for PrinterModel.PJ series
            settings.printSpeedPJ?.let {
                printerInfo.pjSpeed = convertPrintSpeedPJ(it)
            }

            // The following property is the setting for PrinterModel.PJ series
            settings.paperInsertionPositionPJ?.let {
                printerInfo.paperPosition = convertPaperPosition(it)
            }

            // The following property is the setting for PrinterModel.RJ series
            settings.customPaperSizeRJ?.let {
                // The RJ width and length are overwritten by the PJ custom size below when both
                // are present.
                printerInfo.customPaperWidth = it.width.toInt()
                printerInfo.customPaperLength = it.length.toInt()
            }

            // The following property is the setting for PrinterModel.PJ series
            settings.paperSizePJ?.let { paperSize ->
                paperSize.customPaperSize?.let {
                    // The PJ custom size is given in dots and is copied without conversion.
                    printerInfo.customPaperWidth = it.widthDots
                    printerInfo.customPaperLength = it.lengthDots
                }
            }

            // The following property is the setting for PrinterModel.PJ series
            settings.rollCasePJ?.let {
                printerInfo.rollPrinterCase = convertRollCasePJ(it)
            }

            // The following property is the setting for PrinterModel.RJ series
            settings.densityRJ?.let {
                printerInfo.rjDensity = convertDensityRJ(it)
            }

            // The following property is the setting for PrinterModel.TD series
            settings.densityTD?.let {
                printerInfo.rjDensity = convertDensityTD(it)
            }


            // The following property is the setting for PrinterModel.RJ series
            settings.rotate180degreesRJ?.let {
                printerInfo.rotate180 = it
            }

            // The following property is the setting for PrinterModel.RJ series
            settings.peelLabelRJ?.let {
                printerInfo.peelMode = it
            }

            // The following property is the setting for PrinterModel.TD series
            settings.peelLabelTD?.let {
                printerInfo.peelMode = it
            }

            // The following property is the setting for PrinterModel.PT series
            settings.autoCutPT?.let {
                printerInfo.isAutoCut = it
            }

            // The following property is the setting for PrinterModel.QL series
            settings.autoCutQL?.let {
                printerInfo.isAutoCut = it
            }

            // The following property is the setting for PrinterModel.TD series
            settings.autoCutTD?.let {
                printerInfo.isAutoCut = it
            }

            // The following property is the setting for PrinterModel.PT series
            settings.cutPausePT?.let {
                // Cut-pause can only turn auto cut on, never off. It has to stay after the PT, QL
                // and TD auto-cut lines, or it would be ORed with a stale value.
                printerInfo.isAutoCut = printerInfo.isAutoCut || it
            }

            // The let block returns Unit, which is never null, so the QL and TD cut-at-end values
            // are only read when chainPrintPT is null. When chain printing is set, the cut-at-end
            // flag is its inverse and the QL and TD values are ignored.
            settings.chainPrintPT?.let {
                printerInfo.isCutAtEnd = !it
            } ?: kotlin.run {
                // The following property is the setting for PrinterModel.QL series
                settings.cutAtEndQL?.let {
                    printerInfo.isCutAtEnd = it
                }

                // The following property is the setting for PrinterModel.TD series
                settings.cutAtEndTD?.let {
                    printerInfo.isCutAtEnd = it
                }
            }

            // The following property is the setting for PrinterModel.PT series
            settings.autoCutForEachPageCountPT?.let {
                printerInfo.numberOfAutoCutPages = it.toInt()
            }

            // The following property is the setting for PrinterModel.QL series
            settings.autoCutForEachPageCountQL?.let {
                printerInfo.numberOfAutoCutPages = it.toInt()
            }

            // The following property is the setting for PrinterModel.TD series
            settings.autoCutForEachPageCountTD?.let {
                printerInfo.numberOfAutoCutPages = it.toInt()
            }

            // The following property is the setting for PrinterModel.PT series
            settings.specialTapePrintPT?.let {
                printerInfo.isSpecialTape = it
            }

            // The following property is the setting for PrinterModel.PT series
            settings.halfCutPT?.let {
                printerInfo.isHalfCut = it
            }

            // compress drives two fields, rawMode above and mode9 here.
            settings.compress?.let {
                printerInfo.mode9 = convertCompressModeToMode9(it)
            }

            // Resolution of PT, then QL, is combined with the print quality when given
            settings.printQuality?.let { printQuality ->
                settings.resolutionPT?.let {
                    printerInfo.printQuality = convertPrintQualityAndResolution(printQuality, it)
                } ?: settings.resolutionQL?.let {
                    printerInfo.printQuality = convertPrintQualityAndResolution(printQuality, it)
                } ?: run {
                    printerInfo.printQuality = convertPrintQuality(printQuality)
                }
            }

            // The following property is the setting for PrinterModel.PJ series
            settings.printDashLinePJ?.let {
                printerInfo.dashLine = it
            }

            // The following property is the setting for PrinterModel.PT series
            settings.cutmarkPrintPT?.let {
                printerInfo.isCutMark = it
            }

            // The following property is a common settings ability for SDK
            settings.workPathMW?.let {
                printerInfo.workPath = it
            }

            // The following property is a common settings ability for SDK
            settings.workPathPJ?.let {
                printerInfo.workPath = it
            }

            // The following property is a common settings ability for SDK
            settings.workPathPT?.let {
                printerInfo.workPath = it
            }

            // The following property is a common settings ability for SDK
            settings.workPathQL?.let {
                printerInfo.workPath = it
            }

            // The following property is a common settings ability for SDK
            settings.workPathRJ?.let {
                printerInfo.workPath = it
            }

            // The following property is a common settings ability for SDK
            settings.workPathTD?.let {
                printerInfo.workPath = it
            }

            // The following property is the setting for PrinterModel.PJ series
            settings.paperTypePJ?.let {
                printerInfo.pjPaperKind = convertPaperTypePJ(it)
            }

            // The following property is the setting for PrinterModel.PT series
            settings.forceVanishingMarginPT?.let {
                printerInfo.banishMargin = it
            }

            // The following property is the setting for PrinterModel.PJ series
            settings.forceStretchPrintableAreaPJ?.let {
                printerInfo.forceStretchPrintableArea = it.toInt()
            }

            // The following property is the setting for PrinterModel.QL series
            settings.biColorRedEnhancementQL?.let {
                printerInfo.biColorRedEnhancement = it.toInt()
            }

            // The following property is the setting for PrinterModel.QL series
            settings.biColorGreenEnhancementQL?.let {
                printerInfo.biColorGreenEnhancement = it.toInt()
            }

            // The following property is the setting for PrinterModel.QL series
            settings.biColorBlueEnhancementQL?.let {
                printerInfo.biColorBlueEnhancement = it.toInt()
            }

            // The following property is the setting for PrinterModel.TD series
            settings.customRecordTD?.let {
                printerInfo.customRecord = it
            }
        }

        /**
         * Exactly one paper source stays set. A non-empty bin file path takes precedence and
         * clears the custom paper info. Otherwise the converted size is used and the file path is
         * cleared.
         */
        private fun transferCustomPaperSize (
            model: PrinterModel,
            size: CustomPaperSize,
            info: PrinterInfo
        ) {
            // A null path and an empty path are both treated as having no file.
            if (size.paperBinFilePath != null && size.paperBinFilePath?.length!! > 0) {
                info.customPaper = size.paperBinFilePath
                info.setCustomPaperInfo(null)

            } else {
                info.setCustomPaperInfo(convertCustomPaperSize(size, model))
                info.customPaper = ""
            }
        }

        /**
         * Only the model, copy count and peel mode are copied for templates. Every other
         * printerInfo field keeps whatever value it already had.
         */
        fun transferTemplateSettings(settings: ITemplatePrintSettings, printerInfo: PrinterInfo) {

            // A missing model throws before anything is written.
            val printerModel = (settings.printerModel ?: run { raiseException(); return })
            printerInfo.printerModel = convertPrinterModel(printerModel)

            printerInfo.numberOfCopies = settings.numCopies

            // RJ and TD templates both map their peel flag onto the same peelMode field.
            if (settings is RJTemplatePrintSettings) {
                printerInfo.peelMode = settings.peelLabel
            }

            if (settings is TDTemplatePrintSettings) {
                printerInfo.peelMode = settings.peelLabel
            }

        }

        /**
         * Throws without a message. Callers that need a value after calling it must still return,
         * because the declared type is Unit.
         */
        private fun raiseException() {
            throw IllegalArgumentException()
        }

    }

}
