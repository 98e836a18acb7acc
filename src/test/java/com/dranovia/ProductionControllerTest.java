/*
 * Checks the production spreadsheet endpoints: the downloaded template is an .xls workbook whose
 * first row holds the town, area and yield headings, and that same template imports successfully.
 * An .xlsx built in the test with the area column blank also imports, while an empty upload is
 * refused. Results are judged from the response message only; nothing is queried back.
 */
package com.dranovia;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@SpringBootTest(classes = TaiheFarmFacilityApplication.class)
@AutoConfigureMockMvc
class ProductionControllerTest {

    @Autowired
    private MockMvc mvc;

    @Test
    void templateHasHeaderRow() throws Exception {
        byte[] body = mvc.perform(get("/api/production/download-template"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        // HSSFWorkbook reads only the binary .xls format, so this parse also proves the template
        // is .xls rather than .xlsx.
        try (HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(body))) {
            Row header = wb.getSheetAt(0).getRow(0);
            assertThat(header.getCell(0).getStringCellValue()).isEqualTo("乡镇名");
            assertThat(header.getCell(1).getStringCellValue()).isEqualTo("种植面积（亩）");
            assertThat(header.getCell(2).getStringCellValue()).isEqualTo("种植产量（吨）");
        }
    }

    @Test
    void theDownloadedTemplateImports() throws Exception {
        // Fed back unchanged as an .xls upload, with the content type left null.
        byte[] template = mvc.perform(get("/api/production/download-template")).andReturn().getResponse().getContentAsByteArray();
        mvc.perform(multipart("/api/production/import")
                        .file(new MockMultipartFile("file", "t.xls", null, template)).param("year", "2024"))
                .andExpect(jsonPath("$.msg").value("文件导入成功"));
    }

    /** Rows laid out as the template, the area left blank. */
    @Test
    void importReadsRowsAndRejectsEmptyFile() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (XSSFWorkbook wb = new XSSFWorkbook()) {
            // Only the town heading is written and the import still succeeds, so the other
            // headings are not required.
            Row h = wb.createSheet().createRow(0);
            h.createCell(0).setCellValue("乡镇名");
            String[] towns = {"新宁镇", "金石桥镇"};
            for (int i = 0; i < towns.length; i++) {
                // Data starts at row 1 under the header, with yields 100 and 101 in column 2;
                // column 1, the area, is never created.
                Row r = wb.getSheetAt(0).createRow(i + 1);
                r.createCell(0).setCellValue(towns[i]);
                r.createCell(2).setCellValue(100 + i);
            }
            wb.write(out);
        }
        mvc.perform(multipart("/api/production/import")
                        .file(new MockMultipartFile("file", "p.xlsx", null, out.toByteArray())).param("year", "2024"))
                .andExpect(jsonPath("$.msg").value("文件导入成功"));
        // A zero-byte file is answered with the empty-file message instead of a parse failure.
        mvc.perform(multipart("/api/production/import")
                        .file(new MockMultipartFile("file", "p.xlsx", null, new byte[0])).param("year", "2024"))
                .andExpect(jsonPath("$.msg").value("文件为空"));
    }
}
