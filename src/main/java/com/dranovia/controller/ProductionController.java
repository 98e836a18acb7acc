/*
 * Handles spreadsheet exchange for production figures. One endpoint builds an in-memory legacy
 * .xls template with a header row and one sample row, then streams it back as a download. The
 * other reads an uploaded workbook row by row into Production objects tagged with the requested
 * year. The two endpoints share no state, but the import's cell indexes follow the template's
 * column order: township, area, yield.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.domain.Production;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.core.io.InputStreamResource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/api/production")
public class ProductionController {

    @GetMapping("/download-template")
    public ResponseEntity<InputStreamResource> downloadTemplate() throws IOException {
        // 创建新的 Excel 工作簿
        Workbook workbook = new HSSFWorkbook();

        // 创建新的工作表
        Sheet sheet = workbook.createSheet("模板");

        // 创建标题行
        Row headerRow = sheet.createRow(0);
        Cell cell = headerRow.createCell(0);
        cell.setCellValue("乡镇名");
        cell = headerRow.createCell(1);
        cell.setCellValue("种植面积（亩）");
        cell = headerRow.createCell(2);
        cell.setCellValue("种植产量（吨）");

        // 添加示例数据行
        Row dataRow = sheet.createRow(1);
        cell = dataRow.createCell(0);
        cell.setCellValue("新宁镇");
        cell = dataRow.createCell(1);
        cell.setCellValue(123);
        cell = dataRow.createCell(2);
        cell.setCellValue(234);

        // 设置列的宽度自适应
        for (int i = 0, columnCount = 3; i < columnCount; i++) {
            sheet.autoSizeColumn(i);
        }

        // 将 Excel 数据写入字节流
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole workbook is serialized into memory before it is closed, and those bytes back
        // the response stream.
        workbook.write(out);
        workbook.close();
        ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());

        // 获取当前时间戳并添加到文件名中
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String filename = "导入模板_" + timestamp + ".xls";

        // 配置 HTTP 响应头
        HttpHeaders headers = new HttpHeaders();
        // The name is percent-encoded for the filename* form, so its Chinese characters survive in
        // the header.
        headers.add("Content-Disposition", "attachment; filename*=UTF-8''" + URLEncoder.encode(filename, "UTF-8"));
        headers.add("Content-Type", "text/plain;charset=utf-8");

        // 返回响应实体
        return ResponseEntity.ok()
                .headers(headers)
                .contentType(MediaType.parseMediaType("application/vnd.ms-excel"))
                .body(new InputStreamResource(in));
    }

    @PostMapping("/import")
    public ActionResult<String> importExcel(@RequestParam("file") MultipartFile file, @RequestParam("year") String year) {
        // An empty upload is rejected before any parsing starts.
        if (file.isEmpty()) {
            return ActionResult.fail("文件为空");
        }
        try {
            // 读取并处理Excel文件
            Workbook workbook = WorkbookFactory.create(file.getInputStream());
            Sheet sheet = workbook.getSheetAt(0); // 默认读取第一个sheet

            // 遍历每一行，处理数据
            for (Row row : sheet) {
                // Row 0 is taken as the header, matching the template layout.
                if (row.getRowNum() == 0) continue; // 跳过标题行

                Production production = new Production();
                production.setYear(year);
                // A missing cell gives an empty township. A numeric cell makes getStringCellValue
                // throw an IllegalStateException, which this IOException catch does not handle.
                production.setTownship(row.getCell(0) == null ? "" : row.getCell(0).getStringCellValue());
                // Yield is read from the third column, and a missing cell counts as 0. The area
                // column at index 1 is not read.
                production.setYield(row.getCell(2) == null ? 0 : row.getCell(2).getNumericCellValue());
            }
            workbook.close();
            return ActionResult.success("文件导入成功");
        } catch (IOException e) {
            e.printStackTrace();
            return ActionResult.fail("文件导入失败");
        }
    }

}
