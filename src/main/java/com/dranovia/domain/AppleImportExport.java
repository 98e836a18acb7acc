/*
 * Maps one apple_import_export row, giving the import and export volumes for a year, with every
 * column as text.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:苹果进出口
 */
@Data
@TableName(value = "apple_import_export")
public class AppleImportExport {
    private String id;//ID
    private String year;//年度
    private String importVolume;//进口量
    private String exportVolume;//出口量
}
