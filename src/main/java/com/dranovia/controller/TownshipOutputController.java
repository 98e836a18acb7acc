/*
 * REST endpoints under /api/townshipOutput that keep per-town planting area and yield rows by
 * year, with all storage done by TownshipOutputService. Clients post or put lists of rows, read
 * the three years before the current one, download a one-sheet .xls template and upload filled
 * sheets back. The upload handlers turn the first sheet into TownshipOutput objects row by row,
 * then call deleteAll for the year before insert, so an upload replaces that year's data instead
 * of merging with it. The template's column order (town, area, yield) matches the order the
 * importers read.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.domain.TownshipOutput;
import com.dranovia.service.TownshipOutputService;
import com.dranovia.util.DateUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.InputStreamResource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/api/townshipOutput")
public class TownshipOutputController {

    @Autowired
    private TownshipOutputService townshipOutputService;

    /**
     * The whole list goes to one insert call; a returned count of 0 is reported as failure, and
     * any other count as success.
     */
    @Transactional
    @PostMapping("/add")
	public ActionResult create(@RequestBody List<TownshipOutput> list) {
    	int result = townshipOutputService.insert(list);
    	if(result == 0) {
    		return ActionResult.fail("新增失败");
    	}
    	return ActionResult.success();
	}

    @PutMapping("/update")
	public ActionResult update(@RequestBody List<TownshipOutput> list) {
    	int result = townshipOutputService.update(list);
    	if(result == 0) {
    		return ActionResult.fail("修改失败");
    	}
    	return ActionResult.success();
	}

    /**
     * Returns three lists keyed data1 to data3, oldest first: if the current year is N, data1
     * holds year N-3, data2 N-2 and data3 N-1, so the current year is never included.
     */
    @GetMapping("/list")
    public ActionResult list() {
    	Map<String, List<TownshipOutput>> map = new HashMap<>();
    	int year = DateUtils.getNowYear();
    	map.put("data1", townshipOutputService.queryAll(String.valueOf(year-3)));
    	map.put("data2", townshipOutputService.queryAll(String.valueOf(year-2)));
    	map.put("data3", townshipOutputService.queryAll(String.valueOf(year-1)));
        return ActionResult.success(map);
    }

    /**
     * Builds the template workbook in memory and sends it as a download; nothing is written to
     * disk.
     */
    @GetMapping("/download-template")
    public ResponseEntity<InputStreamResource> downloadTemplate() throws IOException {
        // 创建新的Excel工作簿，这里使用的是 HSSFWorkbook，对应的是 .xls 文件
        Workbook workbook = new HSSFWorkbook();
        // 创建一个工作表
        Sheet sheet = workbook.createSheet("模板");
        // 创建表头行
        Row headerRow = sheet.createRow(0);
        headerRow.createCell(0).setCellValue("乡镇名");
        headerRow.createCell(1).setCellValue("种植面积（亩）");
        headerRow.createCell(2).setCellValue("种植产量（吨）");
        // 创建数据行
        Row dataRow1 = sheet.createRow(1);
        dataRow1.createCell(0).setCellValue("新宁镇");
        // Sample area and yield are written as numbers because the importers read cells 1 and 2
        // with getNumericCellValue.
        dataRow1.createCell(1).setCellValue(123);
        dataRow1.createCell(2).setCellValue(234);

        //设置自动列宽
        for (int i = 0; i < 3; i++) {
            sheet.autoSizeColumn(i);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        // The workbook is fully written to the byte array and closed before the input stream is
        // built, so the response body no longer depends on the workbook.
        workbook.close();
        ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
        String fileName ="各区产量统计模版.xls";
        HttpHeaders headers = new HttpHeaders();
        // The filename* form with UTF-8 percent-encoding lets the non-ASCII file name reach the
        // client intact.
        headers.add("Content-Disposition","attachment; filename*=UTF-8''"+URLEncoder.encode(fileName, "UTF-8"));
        headers.add("Content-Type", "text/plain;charset=utf-8");
        // 设置响应的内容类型为 application/vnd.ms-excel，这代表这是一个 Excel 文件
        return ResponseEntity
                .ok()
                .headers(headers)
                .contentType(MediaType.parseMediaType("application/vnd.ms-excel"))
                .body(new InputStreamResource(in));
    }

    @Transactional
    @PostMapping("/import")
    public ActionResult<String> importExcel(@RequestParam("file") MultipartFile file, @RequestParam("year") String year) {
        // Rows of the file's first sheet replace every stored row for the given year, in one
        // transaction, so a failed insert leaves the stored rows in place.
        if (file.isEmpty()) {
            return ActionResult.fail("文件为空");
        }
        try {
            // 使用 Apache POI 解析 Excel 文件
            Workbook workbook = WorkbookFactory.create(file.getInputStream());
            Sheet sheet = workbook.getSheetAt(0); // 获取第一个工作表

            // 遍历行
            List<TownshipOutput> list = new ArrayList<TownshipOutput>();
            // The sheet iterator yields only rows that exist in the file, so rows never written
            // are skipped; getRowNum is zero-based, so only row 0 is treated as the header.
            for (Row row : sheet) {
                // 跳过表头行
                if (row.getRowNum() == 0) {
                    continue;
                }

                // 读取单元格数据
                TownshipOutput eo = new TownshipOutput();
                // Every row takes its year from the request parameter, not from the sheet.
                eo.setYear(year);
                // Cell 0 must be text and cells 1 and 2 numeric. Otherwise POI throws an
                // unchecked exception that this IOException handler does not catch. A missing
                // cell gives "", and the numeric value is kept as the text of a double, so 123
                // becomes "123.0".
                eo.setTown(row.getCell(0) == null ? "" : row.getCell(0).getStringCellValue());
                eo.setArea(String.valueOf(row.getCell(1) == null ? "" : row.getCell(1).getNumericCellValue()));
                eo.setYield(String.valueOf(row.getCell(2) == null ? "" : row.getCell(2).getNumericCellValue()));
                list.add(eo);

            }
            // The workbook is closed before the database calls; deleteAll runs even when the sheet
            // holds only a header and the list is empty, which clears that year.
            workbook.close();

            // 执行删除操作
            townshipOutputService.deleteAll(year);
            // 执行新增操作
            townshipOutputService.insert(list);

            return ActionResult.success("文件导入成功");
        } catch (IOException e) {
            // Only an IOException from reading the upload ends up here; the stack trace goes to
            // standard error and the client gets a generic failure.
            e.printStackTrace();
            return ActionResult.fail("文件导入失败");
        }
    }

    /**
     * Imports several files in one transaction, pairing files[i] with years[i]; years needs at
     * least as many entries as files, or an unchecked index exception is thrown.
     */
    @Transactional
    @PostMapping("/importAll")
    public ActionResult<String> importAll(@RequestParam("files") MultipartFile[] files, @RequestParam("years") String[] years) {
        if (files.length == 0) {
            return ActionResult.fail("文件为空");
        }
        try {
            // 使用 Apache POI 解析 Excel 文件
            for(int i =0 ; i < files.length ; i++) {
                MultipartFile file = files[i];
                String year = years[i];
                Workbook workbook ;
                String filename = file.getOriginalFilename();
                // A name ending in .xlsx, in any letter case, is read with XSSFWorkbook; any other
                // or null name is read as the binary .xls format through POIFSFileSystem.
                if (filename != null && filename.toLowerCase().endsWith(".xlsx")) {
                    workbook = new XSSFWorkbook(file.getInputStream());
                } else {
                    workbook = new HSSFWorkbook(new POIFSFileSystem(file.getInputStream()));
                }
                Sheet sheet = workbook.getSheetAt(0); // 获取第一个工作表
                // 遍历行
                List<TownshipOutput> list = new ArrayList<TownshipOutput>();
                for (Row row : sheet) {
                    // 跳过表头行
                    if (row.getRowNum() == 0) {
                        continue;
                    }

                    // 读取单元格数据
                    TownshipOutput eo = new TownshipOutput();
                    eo.setYear(year);
                    // Same cell rules as the single-file import.
                    eo.setTown(row.getCell(0) == null ? "" : row.getCell(0).getStringCellValue());
                    eo.setArea(String.valueOf(row.getCell(1) == null ? "" : row.getCell(1).getNumericCellValue()));
                    eo.setYield(String.valueOf(row.getCell(2) == null ? "" : row.getCell(2).getNumericCellValue()));
                    list.add(eo);

                }
                // Each file's year is cleared and refilled before the next file is read, so when
                // two files carry the same year, the later file's rows replace the earlier one's.
                workbook.close();

                // 执行删除操作
                townshipOutputService.deleteAll(year);
                // 执行新增操作
                townshipOutputService.insert(list);

            }

            return ActionResult.success("文件导入成功");
        } catch (IOException e) {
            e.printStackTrace();
            return ActionResult.fail("文件导入失败");
        }
    }

}
